package app.inapp.callbacks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import core.update.UpdateCallback;

/**
 * The Play update check as the home screen starts it (checkForUpdate): on a device without the
 * Play Store the check fails and the caller hears "unavailable", so the launch goes on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InAppUpdateManagerTest {

    private final List<String> calls = new ArrayList<>();

    @Test
    public void checkWithoutThePlayStoreAnswersUnavailable() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new InAppUpdateManager(activity).checkForUpdate(new UpdateCallback() {
            @Override
            public void onUpdateAvailable() {
                calls.add("available");
            }

            @Override
            public void onUpdateUnavailable() {
                calls.add("unavailable");
            }
        });
        for (int i = 0; i < 250 && calls.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("[unavailable]", calls.toString());
    }
}
