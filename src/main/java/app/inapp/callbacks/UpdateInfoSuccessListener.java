/*
 * Handles the update info fetched by checkForUpdate: it reports availability to the callback and
 * starts an update flow.
 */
package app.inapp.callbacks;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.gms.tasks.OnSuccessListener;

import core.update.UpdateCallback;

public class UpdateInfoSuccessListener implements OnSuccessListener<AppUpdateInfo> {

    public final InAppUpdateManager updateManager;
    public final UpdateCallback callback;

    public UpdateInfoSuccessListener(InAppUpdateManager manager, UpdateCallback callback) {
        this.updateManager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(AppUpdateInfo appUpdateInfo) {
        System.out.println("InAppUpdateManager.onSuccess " + appUpdateInfo.updateAvailability());
        // Any availability other than UPDATE_AVAILABLE, including an update already in progress,
        // is reported as unavailable.
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            // The callback is told before any flow starts. If neither type is allowed, the
            // callback is still told but nothing launches.
            callback.onUpdateAvailable();
            // Flexible is preferred when both types are allowed. Its listener is registered first
            // so that download progress reaches InstallStateListener, which unregisters it at
            // DOWNLOADED.
            if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                InAppUpdateManager.getAppUpdateManager(updateManager).registerListener(InAppUpdateManager.getInstallStateListener(updateManager));
                InAppUpdateManager.launchFlexibleUpdate(updateManager, appUpdateInfo);
            } else if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                InAppUpdateManager.launchImmediateUpdate(updateManager, appUpdateInfo);
            }
        } else {
            callback.onUpdateUnavailable();
        }
    }
}
