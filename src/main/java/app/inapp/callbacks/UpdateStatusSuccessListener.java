/*
 * Handles the info fetched by checkUpdateStatus. The two checks are independent and can both act.
 * A finished download unregisters the install-state listener, and an immediate update that was
 * started and is still in progress is launched again so its flow shows.
 */
package app.inapp.callbacks;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.gms.tasks.OnSuccessListener;

public class UpdateStatusSuccessListener implements OnSuccessListener<AppUpdateInfo> {

    public final InAppUpdateManager updateManager;

    public UpdateStatusSuccessListener(InAppUpdateManager manager) {
        this.updateManager = manager;
    }


    @Override
    public void onSuccess(AppUpdateInfo appUpdateInfo) {
        if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
            updateManager.unregisterInstallStateListener();
        }

        if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
            InAppUpdateManager.launchImmediateUpdate(updateManager, appUpdateInfo);
        }
    }
}
