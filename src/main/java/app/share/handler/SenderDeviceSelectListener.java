/*
 * Forwards a device picked in a RandomTextView to the sender activity through selectDeviceFor,
 * passing its DeviceInfo along as it came.
 */
package app.share.handler;

import com.app.share.activity.SenderDeviceActivity;
import com.app.share.views.RandomTextView;

import app.connection.DeviceInfo;

public class SenderDeviceSelectListener implements RandomTextView.DeviceSelectListener {

    public final SenderDeviceActivity activity;

    public SenderDeviceSelectListener(SenderDeviceActivity activity){
        this.activity = activity;
    }

    @Override
    public void onDeviceSelected(DeviceInfo deviceInfo) {
        SenderDeviceActivity.selectDeviceFor(activity, deviceInfo);
    }
}
