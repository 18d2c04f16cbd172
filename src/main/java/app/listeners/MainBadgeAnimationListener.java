/*
 * When the animation it listens to ends, pops the selection-count badge back in and updates it. It
 * scales up from zero to full size around its own centre over 500 ms with an overshoot. Its text
 * is set to the current number of entries in the activity's files list.
 */
package app.listeners;

import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;

import com.cytezo.shareall.activity.MainActivityV2;

public class MainBadgeAnimationListener implements Animation.AnimationListener {

    public final MainActivityV2 activity;

    public MainBadgeAnimationListener(MainActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500);
        scaleAnimation.setInterpolator(new OvershootInterpolator());
        activity.selectionCountText.startAnimation(scaleAnimation);
        activity.selectionCountText.setText(String.valueOf(activity.files.size()));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
