/*
 * Background task that fills the app cache database once. doInBackground runs scanInstalledApps
 * only while the fetch-info preference is false. The scan inserts every installed package that has
 * a launch intent, then sets that preference to true so later runs skip the scan.
 */
package app.taldavex;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;

import java.util.List;

public class AppScanTask extends AsyncTask<Void, Void, Void> {
    public Context mContext;

    public AppScanTask(Context mContext) {
        this.mContext = mContext;

    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
    }

    // Runs the scan on the thread pool where available
    public void execute() {
        if (Build.VERSION.SDK_INT >= 11) {
            executeOnExecutor(THREAD_POOL_EXECUTOR);
        } else {
            super.execute();
        }
    }

    public final void scanInstalledApps() {
        PackageManager packageManager = mContext.getPackageManager();
        AppCacheDbHelper instance = AppCacheDbHelper.getInstance(mContext);
        // GET_PERMISSIONS makes each PackageInfo carry its permission data when it is passed to
        // insertPackage.
        List<PackageInfo> packages = packageManager.getInstalledPackages(PackageManager.GET_PERMISSIONS);
        for (PackageInfo packageInfo : packages) {
            try {
                // Only apps that can be launched are cached
                if (!(((mContext.getPackageManager().getLaunchIntentForPackage(packageInfo.packageName)) == null))) {
                    instance.insertPackage(packageInfo);
                }
            } catch (Exception e) {
                // A failure on one package is logged and skipped, so the rest of the list is still
                // cached.
                e.printStackTrace();
            }


        }
        // Set only after the loop, so if getting the package list throws, the flag stays false and
        // the next run scans again.
        AppPreferences.getInstance(mContext).setFetchInfo(true);
    }

    @Override
    public Void doInBackground(Void... params) {

        if (!AppPreferences.getInstance(mContext).isFetchInfo()) {
            this.scanInstalledApps();
        }

        return null;
    }


}
