/*
 * Handles the retry error raised by ReceiverHotspotCallback. Retry calls callStartHotspot on that
 * callback's activity, and cancel calls its onBackPressed.
 */
package app.share.handler;

import com.app.share.activity.ReceiverShareActivity;

import app.sender.callback.CancelListener;

public class ReceiverHotspotRetryListener implements CancelListener {
    public final ReceiverHotspotCallback hotspotCallback;

    public ReceiverHotspotRetryListener(ReceiverHotspotCallback hotspotCallback){
        this.hotspotCallback = hotspotCallback;
    }

    @Override
    public void onFinished() {
        ReceiverShareActivity.callStartHotspot(hotspotCallback.activity);
    }

    @Override
    public void onCancel() {
        hotspotCallback.activity.onBackPressed();
    }
}
