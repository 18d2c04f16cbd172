/*
 * When run, opens the permission screen through PermissionUtils with the activity and its
 * clean_permission_msg text, so the call can be posted or delayed as a Runnable.
 */
package mireria.listener;

import app.permission.PermissionUtils;
import com.m24apps.sharefile.R;
import com.cytezo.shareall.cleanexpert.ui.MireRiaActivity;

public class PermissionMessageRunnable implements Runnable {
    public final MireRiaActivity activity;

    public PermissionMessageRunnable(MireRiaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PermissionUtils.startPermissionActivity(this.activity, activity.getString(R.string.clean_permission_msg));
    }
}
