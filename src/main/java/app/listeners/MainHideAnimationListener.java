/*
 * Hides the main screen's animateView once the animation this listener is attached to finishes.
 * GONE also removes the view from layout, so neighbouring views take over its space.
 */
package app.listeners;

import android.view.View;
import android.view.animation.Animation;

import com.cytezo.shareall.activity.MainActivityV2;

public class MainHideAnimationListener implements Animation.AnimationListener {

    public final MainActivityV2 activity;

    public MainHideAnimationListener(MainActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.animateView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
