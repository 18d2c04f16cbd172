/*
 * Timer task whose run posts a PermissionToggleTask to the activity's Handler, so the switch
 * toggle executes on that Handler's thread instead of the Timer's thread.
 */
package app.permission;

import com.cytezo.shareall.permissionpromp.PermissionActivity;

import java.util.TimerTask;

public class PermissionBlinkTimerTask extends TimerTask {

    public final PermissionActivity activity;

    public PermissionBlinkTimerTask(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PermissionActivity.getHandler(activity).post(new PermissionToggleTask(this));
    }
}
