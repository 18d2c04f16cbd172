/*
 * Runnable that blocks the thread running it for 100 ms and then posts a ProfileActivityUpdateTask
 * to the activity's UI thread.
 */
package app.listeners;

import com.cytezo.shareall.activity.ProfileActivity;

public class ProfileActivityDelayedTask implements Runnable {

    public final ProfileActivity activity;

    public ProfileActivityDelayedTask(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(100);
            activity.runOnUiThread(new ProfileActivityUpdateTask(this));
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
