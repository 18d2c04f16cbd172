/*
 * Closes the activity's stored hotspot reservation if one is held, then clears it to null. A
 * second run does nothing, and a later onHotSpotDisabled skips its dialog.
 */
package app.share.handler;

import android.net.wifi.WifiManager;

import com.app.share.activity.ReceiverShareActivity;

public class ReceiverHotspotCloseTask implements Runnable {
    public final ReceiverShareActivity activity;

    public ReceiverHotspotCloseTask(ReceiverShareActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        if (ReceiverShareActivity.getHotspotReservation(activity) != null) {
            ReceiverShareActivity.getHotspotReservation(activity).close();
        }
        ReceiverShareActivity.setHotspotReservation(activity, (WifiManager.LocalOnlyHotspotReservation)null);
    }
}
