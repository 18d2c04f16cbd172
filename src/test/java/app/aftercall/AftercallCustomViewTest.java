/*
 * Robolectric tests of the after-call view, each built on the application context and made to call
 * getRootView before its fields are read or its buttons clicked. The first test clicks each
 * shortcut button and checks the splash intent it starts. The second follows the voice-memo
 * controls through record, stop and delete. The third registers an in-call record view with the
 * SDK and checks that the after-call view shows its in-call button after a stop only once that
 * view has stopped recording. tearDown clears that registration after every test.
 */
package app.aftercall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.cytezo.shareall.activity.SplashActivityV3;

import com.calldorado.Calldorado;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;

import app.analytics.AnalyticsHelper;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AftercallCustomViewTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Searches depth first from view through every ViewGroup child and returns the first Button
     * whose label equals text, or null if none matches; contentEquals compares against the
     * CharSequence label, so a styled label still matches. A null result makes the caller's
     * performClick throw, which fails the test.
     */
    private Button findButton(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = findButton(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void shortcutsOpenTheirScreenThroughTheSplash() {
        AftercallCustomView view = new AftercallCustomView(app);
        View root = view.getRootView();

        // Each row pairs a button label with the click_value the splash must receive; for example,
        // clicking "Received files" must start the splash with click_value "received".
        String[][] cases = {
                {"Photo & video cleaner", "photo_video_cleaner"},
                {"Received files", "received"},
                {"Software update", "tool_software_update"}};
        for (String[] c : cases) {
            findButton(root, c[0]).performClick();
            // getNextStartedActivity removes intents in start order, so each pass reads the intent
            // from its own click.
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(SplashActivityV3.class.getName(), started.getComponent().getClassName());
            assertEquals("deeplink", started.getStringExtra("click_type"));
            assertEquals(c[1], started.getStringExtra("click_value"));
            assertTrue(started.getBooleanExtra(AnalyticsHelper.screenButtonClicksEvent, false));
            // The view was built on the application context, and starting an activity from a
            // context that is not an activity needs a new task.
            assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        }
    }

    @Test
    public void voiceMemoControlsFollowRecordStopAndDelete() {
        AftercallCustomView view = new AftercallCustomView(app);
        // The result is ignored; the call only has to come before the fields are read.
        view.getRootView();
        assertEquals(View.VISIBLE, view.recView.getVisibility());
        assertEquals(View.GONE, view.stopView.getVisibility());

        view.recButton.performClick();
        assertEquals(View.VISIBLE, view.pauseView.getVisibility());
        assertEquals(View.VISIBLE, view.stopView.getVisibility());
        assertEquals(View.VISIBLE, view.deleteView.getVisibility());
        assertTrue(view.recorder != null);
        // The memo file goes under the app's private files folder in voice_memos.
        assertTrue(view.memoFile.getParentFile().equals(new File(app.getFilesDir(), "voice_memos")));

        view.stopView.performClick();
        assertTrue(view.recorder == null);
        assertEquals(View.GONE, view.pauseView.getVisibility());
        assertEquals(View.GONE, view.stopView.getVisibility());
        assertEquals(View.VISIBLE, view.recView.getVisibility());

        // A second recording is started and then deleted; delete hides itself and brings back the
        // record control.
        view.recButton.performClick();
        view.deleteView.performClick();
        assertEquals(View.GONE, view.deleteView.getVisibility());
        assertEquals(View.VISIBLE, view.recView.getVisibility());
    }

    @After
    public void tearDown() {
        // Clears the registered in-call view so that a later test does not see this test's view.
        Calldorado.setWicCustomView(null, null);
    }

    @Test
    public void wicButtonShowsAfterStopOnlyOnceTheInCallButtonStoppedRecording() {
        ShadowSettings.setCanDrawOverlays(true);
        WicRecordView wic = new WicRecordView(app);
        Calldorado.setWicCustomView(app, wic);
        wic.getRootView();

        AftercallCustomView view = new AftercallCustomView(app);
        view.getRootView();
        view.recButton.performClick();
        view.stopView.performClick();
        // The in-call view has not recorded yet, so the first stop leaves its button hidden.
        assertEquals(View.GONE, view.wicButton.getVisibility());

        wic.recButton.performClick();
        // After its click, the in-call view is no longer recording and its button is not
        // clickable.
        assertTrue(!wic.recording && !wic.recButton.isClickable());
        view.recButton.performClick();
        view.stopView.performClick();
        assertEquals(View.VISIBLE, view.wicButton.getVisibility());
        assertTrue(view.wicPending);
    }
}
