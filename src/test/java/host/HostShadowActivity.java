package host;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboIntentSender;
import org.robolectric.shadows.ShadowActivity;

/**
 * Robolectric's activity shadow, which also remembers a finishAffinity() call, so that the host
 * can finish the screens below it in the app's task as the system does.
 */
@Implements(Activity.class)
public class HostShadowActivity extends ShadowActivity {

    /** Whether the activity asked to finish every activity of its task. */
    public boolean affinityFinished;

    /**
     * A system dialog started through an IntentSender for a result (Play services' location
     * dialog) is started as its intent for that result, so the host can answer it (return [ok]).
     */
    @Override
    @Implementation
    public void startIntentSenderForResult(IntentSender sender, int requestCode, Intent fillInIntent, int flagsMask,
                                           int flagsValues, int extraFlags, Bundle options) throws IntentSender.SendIntentException {
        if (!(sender instanceof RoboIntentSender)) {
            super.startIntentSenderForResult(sender, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags, options);
            return;
        }
        realActivity.startActivityForResult(
                Shadows.shadowOf(((RoboIntentSender) sender).getPendingIntent()).getSavedIntent(), requestCode, options);
    }

    /** The request code of the last screen an activity closed with finishActivity(int), or -1. */
    public static int finishedRequestCode = -1;

    /** Remembers which screen started for a result the app closed, for the host to close it. */
    @Implementation
    protected void finishActivity(int requestCode) {
        finishedRequestCode = requestCode;
    }

    @Override
    @Implementation
    protected void finishAffinity() {
        affinityFinished = true;
        super.finishAffinity();
    }
}
