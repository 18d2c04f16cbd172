/*
 * Receives install progress for the flexible update that UpdateInfoSuccessListener registers it
 * for and logs each status. At DOWNLOADED it unregisters itself through the owning manager, so no
 * later states reach it.
 */
package app.inapp.callbacks;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;

public class InstallStateListener implements InstallStateUpdatedListener {
    public final InAppUpdateManager updateManager;

    public InstallStateListener(InAppUpdateManager manager) {
        this.updateManager = manager;
    }

    @Override
    public void onStateUpdate(InstallState state) {
        System.out.println("InAppUpdateManager.onStateUpdate " + state.installStatus());
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            updateManager.unregisterInstallStateListener();
        }
        System.out.println("InAppUpdateManager.onStateUpdate InstallStatus.DOWNLOADED");
    }
}
