/*
 * Runnable that polls an activity's interstitialLoaded flag. While the interstitial is not loaded
 * and the try count is below the maximum, it raises the count and posts a new poller after
 * timeoutMs. When the tries run out without a load, it bumps the config's timeout counter, hides
 * the loading layout and sets interstitialFailed. Once interstitialFailed is set, a later run only
 * logs. For example, with a maximum of 3 the counter goes 0→1→2→3 over three reposts, and the
 * fourth run gives up about 3 s after the first.
 */
package com.calldorado.android.ui;

import android.view.View;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.CalldoradoLogger;

public final class InterstitialLoadPoller implements Runnable {
    public InterstitialLoadPoller(BaseActivity activity, final CalldoradoApplication application) {
        this.activity = activity;
        this.application = application;
    }

    public final BaseActivity activity;
    public final CalldoradoApplication application;

    @Override
    public final void run() {
        // A failure flag set earlier ends the chain without posting again.
        if (activity.interstitialFailed) {
            CalldoradoLogger.debug(BaseActivity.getTag(), "interstitial timed out");

        } else {
            CalldoradoLogger.debug(BaseActivity.getTag(), "Loaded = " + activity.interstitialLoaded);
            // getTries reads the count before incrementTries raises it, so the comparison uses the
            // current value.
            if (!activity.interstitialLoaded && BaseActivity.getTries(activity) < BaseActivity.getMaxTries(activity)) {
                BaseActivity.incrementTries(activity);

                // The Handler binds to the running thread's looper, so later polls stay on the
                // thread that posted the first one.
                final android.os.Handler handler = new android.os.Handler();

                final CalldoradoApplication application = CalldoradoApplication.getInstance(activity);
                handler.postDelayed(new InterstitialLoadPoller(activity, application), activity.timeoutMs);
                CalldoradoLogger.debug(BaseActivity.getTag(), "Not loaded. Trying again as the "+BaseActivity.getTries(activity)+" time out of " +BaseActivity.getMaxTries(activity) );
            } else {
                if (!activity.interstitialLoaded) {
                    // Counts this timeout in the client config, raising the stored total by one.
                    application.getClientConfig().setInterstitialTimeoutCount(application.getClientConfig().getInterstitialTimeoutCount() + 1);
                    activity.loadingLayout.setVisibility(View.GONE);
                    // Setting the flag makes showInterstitial skip its attempts for this activity.
                    activity.interstitialFailed = true;
                    CalldoradoLogger.error(BaseActivity.getTag(), "Interstitial timed out, removing loadscreen");
                } else {
                    CalldoradoLogger.debug(BaseActivity.getTag(), "Interstitial loaded");
                }

            }
        }
    }
}
