package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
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

import app.config.PremiumPrefs;
import app.ui.ExitAdsActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EngineScreensTest {

    @Test
    public void launchFlowShowsNoAdAndOpensMainWithTheExtras() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, TransLaunchFullAdsActivity.class)
                .putExtra("full_ads_type", "Launch").putExtra("click_type", "url").putExtra("click_value", "v");
        TransLaunchFullAdsActivity activity = Robolectric.buildActivity(TransLaunchFullAdsActivity.class, intent).create().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("url", next.getStringExtra("click_type"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitFlowOpensTheExitScreen() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, TransLaunchFullAdsActivity.class).putExtra("full_ads_type", "Exit");
        TransLaunchFullAdsActivity activity = Robolectric.buildActivity(TransLaunchFullAdsActivity.class, intent).create().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExitAdsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bannerIsEmptyAndHidden() {
        Application app = RuntimeEnvironment.getApplication();
        View v = AdManager.getInstance().getBannerView(app);
        assertTrue(v instanceof LinearLayout);
        assertEquals(View.GONE, v.getVisibility());
        assertTrue(!PremiumPrefs.isPremium(app));
    }

    @Test
    public void exitScreenRatePromptLowStarsGoesToFeedbackHighToStore() {
        ExitAdsActivity activity = Robolectric.buildActivity(ExitAdsActivity.class).setup().get();
        activity.findViewById(R.id.engine_exit_rate).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        RatingBar bar = dialog.findViewById(R.id.engine_rate_bar);
        Button submit = dialog.findViewById(R.id.engine_rate_submit);
        bar.setRating(2);
        assertTrue(submit.isEnabled());
        submit.performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
        Intent inner = mail.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, inner.getAction());

        activity.findViewById(R.id.engine_exit_rate).performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.engine_rate_bar)).setRating(5);
        dialog.findViewById(R.id.engine_rate_submit).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().contains(activity.getPackageName()));

        activity.findViewById(R.id.engine_exit_no).performClick();
        assertTrue(activity.isFinishing());
    }
}
