/*
 * Dialog answers for the receiver screen: confirming recreates the activity, while cancelling goes
 * back through onBackPressed.
 */
package app.share.handler;

import com.app.share.activity.ReceiverShareActivity;

import app.sender.callback.CancelListener;

public class ReceiverRecreateDialogListener implements CancelListener {
    public final ReceiverShareActivity activity;

    public ReceiverRecreateDialogListener(ReceiverShareActivity activity){
        this.activity = activity;
    }

    @Override
    public void onFinished() {
        activity.recreate();
    }

    @Override
    public void onCancel() {
        activity.onBackPressed();
    }
}
