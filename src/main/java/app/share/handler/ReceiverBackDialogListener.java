/*
 * Sends both answers of a receiver dialog to the activity's onBackPressed, so confirming and
 * cancelling behave the same.
 */
package app.share.handler;

import com.app.share.activity.ReceiverShareActivity;

import app.sender.callback.CancelListener;

public class ReceiverBackDialogListener implements CancelListener {
    public final ReceiverShareActivity activity;
    public ReceiverBackDialogListener(ReceiverShareActivity activity){
        this.activity = activity;
    }

    @Override
    public void onFinished() {
        activity.onBackPressed();
    }

    @Override
    public void onCancel() {
        activity.onBackPressed();
    }
}
