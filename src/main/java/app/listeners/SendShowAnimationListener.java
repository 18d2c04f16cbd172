/*
 * When the observed animation ends, builds a scale animation for SendActivity. It grows from zero
 * to full size about the view's own centre over 500 ms with an overshoot. Start and repeat events
 * are ignored.
 */
package app.listeners;

import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;

import com.cytezo.shareall.activity.SendActivity;

public class SendShowAnimationListener implements Animation.AnimationListener {

    public final SendActivity activity;

    public SendShowAnimationListener(SendActivity activity){
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The animation is built but never started
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, 
                1, 0.5f, 
                1, 0.5f);
        scaleAnimation.setDuration(500);
        // OvershootInterpolator lets the scale go briefly past 1.0 before it settles.
        scaleAnimation.setInterpolator(new OvershootInterpolator());
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
