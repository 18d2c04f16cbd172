/*
 * Sorts the server's version results for the update notification. Each returned entry is matched
 * by index against installedVersions in the shared UpdateCheckCallback. A "Varies with device"
 * entry goes to variesPackages, a differing version goes to updatedList, and an equal one is
 * skipped. The receiver's dispatchNotification then gets both lists.
 */
package app.notification;

import com.cytezo.shareall.notification.NotificationAlarmReceiver;

import app.softwareupdate.server.ServerDataHandler;
import app.softwareupdate.server.model.PackageVersion;

import java.util.ArrayList;

public class NotificationUpdateListener implements ServerDataHandler.DataListener {

    public final UpdateCheckCallback callback;

    public NotificationUpdateListener(UpdateCheckCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDataReady(ArrayList<PackageVersion> packageVersions) {
        // Only variesPackages is emptied here; updatedList keeps whatever it already held before
        // this call.
        callback.variesPackages.clear();
        for (int i = 0; i < packageVersions.size(); i++) {
            System.out.println("NotificationService.onUpdateFound notification ");
            // The "Varies with device" check ignores case, but the version comparison below is
            // exact, so "1.2" against "1.2.0" counts as an update.
            if (!packageVersions.get(i).version.equalsIgnoreCase("Varies with device")) {
                // This requires installedVersions to be in the same order as the server's list and
                // at least as long, so that index i refers to the same package in both.
                if (!callback.installedVersions.get(i).equals(packageVersions.get(i).version)) {
                    System.out.println("NotificationService.onUpdateFound 1");
                    callback.updatedList.add(packageVersions.get(i).packageName);
                    System.out.println("0912 MyAlarmReceiver.onUpdateFound " + packageVersions.get(i).version + " " + packageVersions.get(i).packageName);
                } else {
                    System.out.println("NotificationService.onUpdateFound 2");
                }
            } else {
                callback.variesPackages.add(packageVersions.get(i).packageName);
                System.out.println("NotificationService.onUpdateFound 3");
            }
        }
        callback.receiver.dispatchNotification(callback.updatedList, callback.variesPackages);
    }
}
