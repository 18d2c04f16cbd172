/*
 * Dialog callback for the timer's error dialog: the finish path recreates the timer's activity,
 * and the cancel path finishes it.
 */
package app.share.handler;

import app.sender.callback.CancelListener;

public class ReceiverRecreateListener implements CancelListener {
    private final SenderTimeoutTimer timer;

    public ReceiverRecreateListener(SenderTimeoutTimer timer) {
        this.timer = timer;
    }

    @Override
    public void onFinished() {
        // Uses the timer's package-private activity field, so this listener depends on that timer
        // instance.
        timer.activity.recreate();
    }

    @Override
    public void onCancel() {
        timer.activity.finishActivity();
    }
}
