package host;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Robolectric's activity shadow, which also remembers a finishAffinity() call, so that the host
 * can finish the screens below it in the app's task as the system does.
 */
@Implements(Activity.class)
public class HostShadowActivity extends ShadowActivity {

    /** Whether the activity asked to finish every activity of its task. */
    public boolean affinityFinished;

    @Override
    @Implementation
    protected void finishAffinity() {
        affinityFinished = true;
        super.finishAffinity();
    }
}
