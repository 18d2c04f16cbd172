package app.pnd.mediatracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import core.media.tracker.MediaHelper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewApplicationTrackerTest {

    private static Intent installed(String pkg) {
        return new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg));
    }

    @Test
    public void newAppOpensItsLandingWhileApkTrackingIsOn() {
        Application app = RuntimeEnvironment.getApplication();

        new NewApplicationTracker().onReceive(app, installed("com.example.newapp"));

        Intent landing = shadowOf(app).getNextStartedActivity();
        assertEquals(ApkLanding.class.getName(), landing.getComponent().getClassName());
        assertEquals("com.example.newapp", landing.getStringExtra("appPackage"));
    }

    @Test
    public void nothingOpensWhenApkTrackingIsOff() {
        Application app = RuntimeEnvironment.getApplication();
        new MediaHelper(app).setApkEnabled(false);

        new NewApplicationTracker().onReceive(app, installed("com.example.newapp"));

        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
