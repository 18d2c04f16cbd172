/*
 * Static helpers for the permission flow: one opens PermissionActivity with a title extra, and the
 * other reports whether this app may read usage statistics.
 */
package app.permission;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import com.cytezo.shareall.permissionpromp.PermissionActivity;

public class PermissionUtils {

    public static void startPermissionActivity(Context context, String message) {
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity, such as a service or a
        // receiver, start the activity.
        context.startActivity(new Intent(context, PermissionActivity.class).putExtra("_permission_title", message).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @TargetApi(23)
    public static boolean hasUsageStatsAccess(Context context) {
        // Below API 21 the method answers false without asking AppOpsManager.
        if (Build.VERSION.SDK_INT < 21) {
            return false;
        }

        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOpsManager.checkOpNoThrow("android:get_usage_stats", Process.myUid(), context.getPackageName());
        // MODE_DEFAULT means the op has no explicit setting, so the answer falls back to the
        // PACKAGE_USAGE_STATS permission check. For any other mode only MODE_ALLOWED counts as
        // true, so MODE_IGNORED and MODE_ERRORED give false.
        if (mode == AppOpsManager.MODE_DEFAULT) {
            return context.checkCallingOrSelfPermission(android.Manifest.permission.PACKAGE_USAGE_STATS) == PackageManager.PERMISSION_GRANTED;
        } else {
            return mode == AppOpsManager.MODE_ALLOWED;
        }
    }

}
