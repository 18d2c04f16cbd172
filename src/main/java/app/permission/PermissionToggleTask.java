/*
 * Flips the activity's permission switch each time it runs, and starts the shake animation on the
 * hand image whenever it turns the switch on. Because a timer runs it repeatedly, the switch
 * blinks, with a shake on every other run.
 */
package app.permission;

import com.cytezo.shareall.permissionpromp.PermissionActivity;

public class PermissionToggleTask implements Runnable {

    public final PermissionBlinkTimerTask blinkTask;

    public PermissionToggleTask(PermissionBlinkTimerTask blinkTask) {
        this.blinkTask = blinkTask;
    }

    @Override
    public void run() {

        if (blinkTask.activity.permissionSwitch.isChecked()) {
            blinkTask.activity.permissionSwitch.setChecked(false);
        } else if (!blinkTask.activity.permissionSwitch.isChecked()) {
            blinkTask.activity.permissionSwitch.setChecked(true);
            PermissionActivity.getHandImage(blinkTask.activity).startAnimation(PermissionActivity.getShakeAnimation(blinkTask.activity));
        }
    }
}
