/*
 * Dialog answers for the sender screen where only cancel acts, closing it through finishActivity;
 * onFinished is empty, so confirming leaves it open.
 */
package app.share.handler;

import com.app.share.activity.SenderDeviceActivity;

import app.sender.callback.CancelListener;

public class SenderCancelDialogListener implements CancelListener {
    public final SenderDeviceActivity activity;

    public SenderCancelDialogListener(SenderDeviceActivity activity){
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.finishActivity();
    }

    @Override
    public void onFinished() {

    }
}
