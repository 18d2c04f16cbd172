/*
 * When the splash animation ends, reveals the start layout only if the splash state is already
 * ready or the splash is no longer running. In any other case, this listener leaves the layout's
 * visibility unchanged.
 */
package app.listeners;

import android.view.View;
import android.view.animation.Animation;

import com.cytezo.shareall.activity.SplashActivityV3;

public class SplashAnimationListener implements Animation.AnimationListener {

    public final SplashActivityV3 activity;

    public SplashAnimationListener(SplashActivityV3 activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (activity.getSplashState().isReady() || !activity.isSplashRunning) {
            activity.layoutStart.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
