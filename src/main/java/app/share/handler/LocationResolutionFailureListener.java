package app.share.handler;

import android.content.IntentSender;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnFailureListener;

public class LocationResolutionFailureListener implements OnFailureListener {
    public final BaseActivity activity;
    public LocationResolutionFailureListener(BaseActivity activity){
        this.activity = activity;
    }
    @Override
    public void onFailure(Exception e) {
        // Only resolvable failures show the system dialog, whose result returns to the activity
        // under REQUEST_CHECK_SETTINGS. Other failures are ignored.
        if (e instanceof ResolvableApiException){
            try {
                ((ResolvableApiException) e).startResolutionForResult(activity, BaseActivity.REQUEST_CHECK_SETTINGS);
            } catch (IntentSender.SendIntentException ex) {}
        }
    }
}
