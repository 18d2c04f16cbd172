package app.batch.ads.helper;

import com.cytezo.shareall.batchuninstaller.BatchUninstaller;

/**
 * Moves the batch uninstaller's queue on once the app it is uninstalling is gone.
 */
public class BatchAdCallback implements AdCallback {
    public final BatchUninstaller activity;

    public BatchAdCallback(BatchUninstaller activity) {
        this.activity = activity;
    }

    @Override
    public void onPackageRemoved(String packageName) {
        if (activity.changeToPos < activity.toBeUninstalledList.size()
                && activity.toBeUninstalledList.get(activity.changeToPos).packageName.equals(packageName)) {
            activity.proceedFurther();
        }
    }
}
