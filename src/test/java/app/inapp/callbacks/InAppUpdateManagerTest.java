package app.inapp.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import core.update.UpdateCallback;

/**
 * The Play update check's answers reach the caller's callbacks (the home screen is the caller):
 * an available update starts the flexible flow, no update or a failed check says unavailable.
 * The Play Store itself is the library's own fake here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InAppUpdateManagerTest {

    private final List<String> calls = new ArrayList<>();

    private final UpdateCallback callback = new UpdateCallback() {
        @Override
        public void onUpdateAvailable() {
            calls.add("available");
        }

        @Override
        public void onUpdateUnavailable() {
            calls.add("unavailable");
        }
    };

    private InAppUpdateManager manager(FakeAppUpdateManager fake, Activity activity) {
        InAppUpdateManager manager = new InAppUpdateManager(activity);
        manager.appUpdateManager = fake;
        manager.installStateListener = new InstallStateListener(manager);
        fake.getAppUpdateInfo().addOnSuccessListener(new UpdateInfoSuccessListener(manager, callback));
        shadowOf(Looper.getMainLooper()).idle();
        return manager;
    }

    @Test
    public void availableStartsFlexibleFlowOtherwiseUnavailable() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FakeAppUpdateManager withUpdate = new FakeAppUpdateManager(activity);
        withUpdate.setUpdateAvailable(2, AppUpdateType.FLEXIBLE);
        manager(withUpdate, activity);
        assertEquals("[available]", calls.toString());
        assertTrue(withUpdate.isConfirmationDialogVisible());

        calls.clear();
        manager(new FakeAppUpdateManager(activity), activity);
        assertEquals("[unavailable]", calls.toString());

        calls.clear();
        new UpdateFailureListener(new InAppUpdateManager(activity), callback).onFailure(new IllegalStateException("no Play Store"));
        assertEquals("[unavailable]", calls.toString());
    }
}
