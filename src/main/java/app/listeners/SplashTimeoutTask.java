package app.listeners;

import com.cytezo.shareall.activity.SplashActivityV3;

import ads.callbacks.ExitListener;

/**
 * Runs when the splash time limit is hit.
 */
public class SplashTimeoutTask implements ExitListener {

    public final SplashActivityV3 activity;

    public SplashTimeoutTask(SplashActivityV3 activity) {
        this.activity = activity;
    }
   @Override
    public void onSplashTimeout() {
        // Acts only while the splash is still running and not yet ready.
        if (!activity.getSplashState().isReady() && activity.isSplashRunning) {
            activity.proceed();
            try {
                // The handler may be null here, and a failed removal is only logged.
                if (activity.handler != null) {
                    activity.handler.removeCallbacks(activity.delay_runnable);
                }
            } catch (Exception e) {
                System.out.println("exception splash 1 " + e);
            }
        }
    }
}
