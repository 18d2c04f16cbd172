package app.batch.ads.helper;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Watches, for the lifetime of an activity, for apps being removed (PACKAGE_REMOVED) and passes
 * each removed package to the callback. An update (EXTRA_REPLACING) is not a removal.
 */
public class AdHelper {
    public AdCallback callback;
    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getData() != null && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                callback.onPackageRemoved(intent.getData().getSchemeSpecificPart());
            }
        }
    };

    public void setCallback(AdCallback callback) {
        this.callback = callback;
    }

    public void onCreate(Activity activity) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        activity.registerReceiver(receiver, filter);
    }

    public void onDestroy(Activity activity) {
        activity.unregisterReceiver(receiver);
    }
}
