/*
 * Checks the engine screens while no ad is shown. The full-ad activity forwards straight to the
 * next screen and finishes, for both the launch type and any other type. The exit screen's rate
 * prompt sends a rating to a hint, the feedback mail or the store page depending on the star
 * count. Activities are built with Robolectric, and started intents are read from their shadows.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.RatingBar;

import com.cytezo.shareall.activity.MainActivity;
import com.cytezo.shareall.engine.TransLaunchFullAdsActivity;
import com.m24apps.sharefile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ui.ExitAdsActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EngineScreensTest {

    /**
     * With the Launch type, the activity forwards to MainActivity with the click extras and
     * finishes itself during create.
     */
    @Test
    public void launchFlowShowsNoAdAndOpensMainWithTheExtras() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, TransLaunchFullAdsActivity.class)
                .putExtra("full_ads_type", "Launch").putExtra("click_type", "url").putExtra("click_value", "v");
        TransLaunchFullAdsActivity activity = Robolectric.buildActivity(TransLaunchFullAdsActivity.class, intent).create().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("url", next.getStringExtra("click_type"));
        // isFinishing shows the activity ends itself instead of waiting for an ad.
        assertTrue(activity.isFinishing());
    }

    /** An in-app full ad (any other type): none shows, and the screen the caller named opens. */
    @Test
    public void inAppFullAdShowsNoAdAndOpensTheNamedScreen() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, TransLaunchFullAdsActivity.class)
                .putExtra("full_ads_type", "Navigation").putExtra("activity_after_fullads", ExitAdsActivity.class.getName());
        TransLaunchFullAdsActivity activity = Robolectric.buildActivity(TransLaunchFullAdsActivity.class, intent).create().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExitAdsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /**
     * Opens the rate dialog from the exit screen, sets the stars and presses submit, then returns
     * the dialog so callers can check whether it stayed open.
     */
    private static Dialog ratePrompt(ExitAdsActivity activity, float stars) {
        activity.findViewById(R.id.engine_exit_rate).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.engine_rate_bar)).setRating(stars);
        dialog.findViewById(R.id.engine_rate_submit).performClick();
        return dialog;
    }

    /**
     * The rating threshold, from the exit screen's rate button: no stars keeps the prompt open
     * with a hint, up to three stars is the feedback mail, anything above (3.5 too) the store.
     */
    @Test
    public void ratingThreshold() {
        ExitAdsActivity activity = Robolectric.buildActivity(ExitAdsActivity.class).setup().get();
        // With zero stars a toast hint appears, the dialog keeps showing and nothing is started.
        Dialog none = ratePrompt(activity, 0);
        assertTrue(none.isShowing());
        assertEquals("Please select rating stars", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        none.dismiss();

        // Three stars closes the dialog and starts an intent whose EXTRA_INTENT is a SENDTO mail.
        assertFalse(ratePrompt(activity, 3).isShowing());
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, ((Intent) mail.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        // A rating of 3.5 is above three, so it opens a VIEW intent whose data names this package.
        ratePrompt(activity, 3.5f);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().contains(activity.getPackageName()));

        // The exit screen's no button finishes the activity.
        activity.findViewById(R.id.engine_exit_no).performClick();
        assertTrue(activity.isFinishing());
    }
}
