/*
 * Reacts to local-only hotspot events for the receiver screen. On start it stores the reservation
 * in the activity and then reports that the hotspot was created. On failure it stops the hotspot
 * and shows a retry error whose buttons are handled by ReceiverHotspotRetryListener.
 */
package app.share.handler;

import android.net.wifi.WifiManager;
import android.util.Log;

import com.app.share.activity.ReceiverShareActivity;
import com.app.share.util.WifiApManager;
import com.m24apps.sharefile.R;

public class ReceiverHotspotCallback extends WifiApManager.OreoLocalOnlyHotspotCallback {
    public final ReceiverShareActivity activity;

    public ReceiverHotspotCallback(ReceiverShareActivity activity){
        this.activity = activity;
    }

    @Override
    public void onFailed(int reason) {
        super.onFailed(reason);
        // onFailed goes through onHotSpotFailed, so a failed start and a direct failure report
        // share one path.
        onHotSpotFailed();
    }

    @Override
    public void onHotSpotDisabled() {
        super.onHotSpotDisabled();
        Log.d("ReceiverShareActivity", "Hello in onHotSpotDisabled");
        // A disable event while no reservation is held is ignored, so the disable dialog only
        // appears while one is stored.
        if (ReceiverShareActivity.getHotspotReservation(activity) == null)return;
        ReceiverShareActivity.callShowDisableHotspotDialog(activity);
    }

    @Override
    public void onHotSpotFailed() {
        ReceiverShareActivity.callStopHotspot(activity);
        Log.d("ReceiverShareActivity", "Hello onFailed");
        activity.showAlertErrorString(R.string.create_hotspot_error, R.string.retry, new ReceiverHotspotRetryListener(this));
    }

    @Override
    public void onStarted(WifiManager.LocalOnlyHotspotReservation reservation) {
        super.onStarted(reservation);
        // The reservation is stored first, so it is already set when callOnHotspotCreated runs.
        ReceiverShareActivity.setHotspotReservation(activity, reservation);
        ReceiverShareActivity.callOnHotspotCreated(activity);
    }

    @Override
    public void onStopped() {
        super.onStopped();
        Log.d("ReceiverShareActivity", "Hello onStopped");
    }
}
