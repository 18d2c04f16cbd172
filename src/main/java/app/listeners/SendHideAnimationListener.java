/*
 * Hides SendActivity's animated view once a hide animation ends; start and repeat events are
 * ignored.
 */
package app.listeners;

import android.view.View;
import android.view.animation.Animation;

import com.cytezo.shareall.activity.SendActivity;

public class SendHideAnimationListener implements Animation.AnimationListener {

    public final SendActivity activity;

    public SendHideAnimationListener(SendActivity activity){
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // It uses GONE rather than INVISIBLE, so the view also stops taking layout space.
        SendActivity.getAnimateView(activity).setVisibility(View.GONE);
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
