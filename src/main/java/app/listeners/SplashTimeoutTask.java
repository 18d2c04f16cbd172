/*
 * Exit-listener callback for the splash screen. It acts only while the splash is running and not
 * yet marked ready. It then launches the app and removes the pending delayedLaunch callback from
 * delayHandler, if that handler exists.
 */
package app.listeners;

import com.cytezo.shareall.activity.SplashActivityV3;

import app.listener.ExitListener;

/**
 * Runs when the launch ad has loaded in the background.
 */
public class SplashTimeoutTask implements ExitListener {

    public final SplashActivityV3 activity;

    public SplashTimeoutTask(SplashActivityV3 activity) {
        this.activity = activity;
    }
   @Override
    public void onExitAdLoaded() {
        if (!activity.getSplashState().isReady() && activity.isSplashRunning) {
            activity.launchApp();
            // A failure while cancelling is only printed, because launchApp has already run by
            // this point.
            try {
                if (activity.delayHandler != null) {
                    activity.delayHandler.removeCallbacks(activity.delayedLaunch);
                }
            } catch (Exception e) {
                System.out.println("exception splash 1 " + e);
            }
        }
    }
}
