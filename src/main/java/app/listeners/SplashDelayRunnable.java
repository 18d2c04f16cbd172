package app.listeners;

import com.cytezo.shareall.activity.SplashActivityV3;

/**
 * Delayed callback that moves the splash on through launchApp.
 */
public class SplashDelayRunnable implements Runnable {

    public final SplashActivityV3 activity;

    public SplashDelayRunnable(SplashActivityV3 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.launchApp();
    }
}
