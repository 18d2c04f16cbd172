/*
 * UI-thread step posted by ProfileActivityDelayedTask; it reads that task's activity and calls
 * ProfileActivity.updateAvatarVisibility on it.
 */
package app.listeners;

import com.cytezo.shareall.activity.ProfileActivity;

public class ProfileActivityUpdateTask implements Runnable {

    public final ProfileActivityDelayedTask delayedTask;

    public ProfileActivityUpdateTask(ProfileActivityDelayedTask delayedTask) {
        this.delayedTask = delayedTask;
    }

    @Override
    public void run() {
        ProfileActivity.updateAvatarVisibility(delayedTask.activity);
    }
}
