/*
 * Retry prompt for sender device discovery: confirming starts discovery again through
 * startDiscoveryFor and keeps the screen open; cancelling closes it with finishActivity.
 */
package app.share.handler;

import com.app.share.activity.SenderDeviceActivity;

import app.sender.callback.CancelListener;

public class SenderRetryDialogListener implements CancelListener {
    public final SenderDeviceActivity activity;

    public SenderRetryDialogListener(SenderDeviceActivity activity){
        this.activity = activity;
    }

    @Override
    public void onFinished() {
        SenderDeviceActivity.startDiscoveryFor(activity);
    }

    @Override
    public void onCancel() {
        activity.finishActivity();
    }
}
