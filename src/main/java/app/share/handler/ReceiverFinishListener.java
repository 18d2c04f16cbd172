/*
 * Dialog callback that calls the receiver activity's finishActivity on both the finish and the
 * cancel path.
 */
package app.share.handler;

import com.app.share.activity.ReceiverShareActivity;

import app.sender.callback.CancelListener;

public class ReceiverFinishListener implements CancelListener {
    private final ReceiverShareActivity activity;

    public ReceiverFinishListener(ReceiverShareActivity activity) {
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
