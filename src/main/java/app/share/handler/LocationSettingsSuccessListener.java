/*
 * When the location settings check succeeds, it tells the activity's mOnLocationListener to start
 * scanning through onScanStarted; with no listener set, the success has no effect.
 */
package app.share.handler;

import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnSuccessListener;

public class LocationSettingsSuccessListener implements OnSuccessListener<LocationSettingsResponse> {
    public final BaseActivity activity;
    public LocationSettingsSuccessListener(BaseActivity activity){
        this.activity = activity;
    }
    @Override
    public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
        if (activity.mOnLocationListener != null){
            activity.mOnLocationListener.onScanStarted();
        }
    }
}
