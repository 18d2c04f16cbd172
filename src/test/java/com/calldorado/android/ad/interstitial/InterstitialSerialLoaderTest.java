package com.calldorado.android.ad.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.data.AdProfileModel;
import com.calldorado.data.AdZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InterstitialSerialLoaderTest {

    @Test
    public void zoneWithoutAvailableProviderEndsInFailure() {
        Application app = RuntimeEnvironment.getApplication();
        AdZone zone = new AdZone("aftercall_enter");
        zone.getAdProfileList().add(new AdProfileModel("dfp", "unit-1", true));
        zone.getAdProfileList().add(new AdProfileModel("mopub", "unit-2", false));
        CalldoradoApplication.getInstance(app).getAdConfig().getZones().add(zone);

        final int[] calls = new int[2];
        InterstitialSerialLoader loader = new InterstitialSerialLoader(app, "aftercall_enter", new InterstitialStatusListener() {
            @Override
            public void onAdLoaded() {
                calls[0]++;
            }

            @Override
            public void onAdFailed() {
                calls[1]++;
            }
        });
        loader.load();

        assertEquals(0, calls[0]);
        assertEquals(1, calls[1]);
        assertFalse(loader.isResultReady());
        assertNull(loader.getLoadedInterstitial());
        assertFalse(loader.showInterstitial());
    }
}
