/*
 * Drives Google Play in-app updates for one activity. checkForUpdate creates the Play update
 * manager and an install-state listener. It then passes the async update info to
 * UpdateInfoSuccessListener or UpdateFailureListener, which report to the UpdateCallback and start
 * a flow through the static helpers here. checkUpdateStatus queries again later and hands the info
 * to UpdateStatusSuccessListener. Both fields are filled only by checkForUpdate, so the other
 * methods need it to have run first.
 */
package app.inapp.callbacks;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.gms.tasks.Task;

import core.update.UpdateCallback;

public class InAppUpdateManager {

    public Activity activity;
    public AppUpdateManager appUpdateManager;
    public InstallStateUpdatedListener installStateListener;

    public InAppUpdateManager(Activity activity) {
        this.activity = activity;
    }

    public static AppUpdateManager getAppUpdateManager(InAppUpdateManager manager) {
        return manager.appUpdateManager;
    }

    public static InstallStateUpdatedListener getInstallStateListener(InAppUpdateManager manager) {
        return manager.installStateListener;
    }

    /**
     * Until checkForUpdate has run, appUpdateManager is null and this call throws.
     */
    public void checkUpdateStatus() {
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new UpdateStatusSuccessListener(this));
    }

    public void unregisterInstallStateListener() {
        if (appUpdateManager != null && installStateListener != null) {
            appUpdateManager.unregisterListener(installStateListener);
        }
    }

    public final void startImmediateUpdate(AppUpdateInfo appUpdateInfo) {
        try {
            // Both flows pass this activity and request code 530, so the flow's result returns to
            // that activity's onActivityResult under that code. A send failure is only printed.
            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, activity, 530);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    public static void launchFlexibleUpdate(InAppUpdateManager manager, AppUpdateInfo appUpdateInfo) {
        manager.startFlexibleUpdate(appUpdateInfo);
    }

    public static void launchImmediateUpdate(InAppUpdateManager manager, AppUpdateInfo appUpdateInfo) {
        manager.startImmediateUpdate(appUpdateInfo);
    }

    public final void startFlexibleUpdate(AppUpdateInfo appUpdateInfo) {
        try {
            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, activity, 530);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
            // The flexible path registers the install-state listener before launching, so a failed
            // launch unregisters it here. The immediate path registers none and has nothing to
            // undo.
            unregisterInstallStateListener();
        }
    }

    public void checkForUpdate(UpdateCallback callback) {
        appUpdateManager = AppUpdateManagerFactory.create(activity);
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        // Each call replaces both fields, so unregisterInstallStateListener only reaches the
        // listener from the latest call. The listener is assigned before the task callbacks are
        // attached because UpdateInfoSuccessListener reads it back through
        // getInstallStateListener.
        installStateListener = new InstallStateListener(this);
        appUpdateInfoTask.addOnSuccessListener(new UpdateInfoSuccessListener(this, callback));
        appUpdateInfoTask.addOnFailureListener(new UpdateFailureListener(this, callback));
    }

}
