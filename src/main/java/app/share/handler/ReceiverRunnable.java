/*
 * Runnable wrapper that calls the receiver activity's static callTurnOnHotspotOreo, so that step
 * can be scheduled.
 */
package app.share.handler;

import com.app.share.activity.ReceiverShareActivity;

public class ReceiverRunnable implements Runnable {
    private final ReceiverShareActivity activity;

    public ReceiverRunnable(ReceiverShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ReceiverShareActivity.callTurnOnHotspotOreo(activity);
    }
}
