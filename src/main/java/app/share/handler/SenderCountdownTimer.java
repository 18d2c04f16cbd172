/*
 * Time limit for the sender's device search. Ticks are ignored; only the finish acts.
 */
package app.share.handler;

import android.os.CountDownTimer;
import android.view.View;

import com.app.share.activity.SenderDeviceActivity;

public class SenderCountdownTimer extends CountDownTimer{
    public final SenderDeviceActivity activity;
    public SenderCountdownTimer(SenderDeviceActivity activity, long millisInFuture, long countDownInterval){
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        // The not-found message appears only when a transfer layout exists and is not visible, so
        // a visible transfer layout suppresses it; scanning stops in both cases.
        if (SenderDeviceActivity.getTransferLayout(activity) != null && SenderDeviceActivity.getTransferLayout(activity).getVisibility() != View.VISIBLE) {
            SenderDeviceActivity.showDeviceNotFoundFor(activity);
        }
        SenderDeviceActivity.stopScanningFor(activity);
    }
}
