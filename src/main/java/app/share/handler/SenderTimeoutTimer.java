/*
 * Countdown whose length and tick interval come from the caller; ticks do nothing, and at the end
 * it shows a "sender device not found" alert with a retry button and turns off the hotspot.
 */
package app.share.handler;

import android.os.CountDownTimer;

import com.app.share.activity.ReceiverShareActivity;
import com.m24apps.sharefile.R;

public class SenderTimeoutTimer extends CountDownTimer {
    final ReceiverShareActivity activity;

    public SenderTimeoutTimer(ReceiverShareActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        activity.showAlertErrorString(R.string.sender_device_not_found,
                R.string.retry,
                new ReceiverRecreateListener(this));
        // Runs right after the alert is shown, before the user picks anything in the dialog.
        activity.disableHotspot();
    }
}
