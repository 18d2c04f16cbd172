/*
 * Finish prompt for the sender screen: confirming and cancelling both end it through
 * finishActivity.
 */
package app.share.handler;

import com.app.share.activity.SenderDeviceActivity;

import app.sender.callback.CancelListener;

public class SenderFinishDialogListener implements CancelListener {
    public final SenderDeviceActivity activity;

    public SenderFinishDialogListener(SenderDeviceActivity activity){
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
