/*
 * Dialog answers for the sender screen that close it either way: confirming and cancelling both
 * call finishActivity.
 */
package app.share.handler;

import com.app.share.activity.SenderDeviceActivity;

import app.sender.callback.CancelListener;

public class SenderCloseDialogListener implements CancelListener {
    public final SenderDeviceActivity activity;

    public SenderCloseDialogListener(SenderDeviceActivity activity){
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
