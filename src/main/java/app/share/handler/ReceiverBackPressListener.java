/*
 * Dialog callback that answers both the finish and the cancel path by calling the receiver
 * activity's onBackPressed.
 */
package app.share.handler;

import com.app.share.activity.ReceiverShareActivity;

import app.sender.callback.CancelListener;

public class ReceiverBackPressListener implements CancelListener {
    private final ReceiverShareActivity activity;

    public ReceiverBackPressListener(ReceiverShareActivity activity) {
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
