package com.app.share.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import app.sender.model.ShareDevice;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrefsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void savedObjectIsReturnedAndRemoved() {
        ShareDevice device = new ShareDevice();
        device.setDeviceName("Pixel");
        device.setIpAddress("127.0.0.1");
        Prefs.saveObject(context, device, Prefs.TransferData.DEVICE_INFO);

        ShareDevice read = Prefs.getSavedObject(context, Prefs.TransferData.DEVICE_INFO, ShareDevice.class);
        assertEquals("Pixel", read.getDeviceName());
        assertEquals("127.0.0.1", read.getIpAddress());
        assertEquals(1, Prefs.getDeviceTransferInfoList(context).size());

        Prefs.removeObject(context, Prefs.TransferData.DEVICE_INFO);
        assertNull(Prefs.getSavedObject(context, Prefs.TransferData.DEVICE_INFO, ShareDevice.class));
    }

    @Test
    public void listIsKeptInItsOwnFileAndAbsentListIsNull() {
        assertNull(Prefs.getList(context, "names", String.class));
        Prefs.saveList(context, "names", Arrays.asList("a", "b"));
        List<String> names = Prefs.getList(context, "names", String.class);
        assertEquals(Arrays.asList("a", "b"), names);
    }
}
