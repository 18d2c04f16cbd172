/*
 * Exit prompt for the sender screen: both answers call finishActivity, so the screen closes
 * whichever is chosen.
 */
package app.share.handler;

import com.app.share.activity.SenderDeviceActivity;

import app.sender.callback.CancelListener;

public class SenderExitDialogListener implements CancelListener {
    public final SenderDeviceActivity activity;

    public SenderExitDialogListener(SenderDeviceActivity activity){
        this.activity = activity;
    }

    @Override
    public void onFinished() {
        activity.finishActivity();
    }

    @Override
    public void onCancel() {
        activity.finishActivity();
    }
}
