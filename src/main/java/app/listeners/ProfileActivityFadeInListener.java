/*
 * Animator listener that sets the held view to VISIBLE when the animation ends, after the
 * adapter's own end handling. A cancelled animation also reaches onAnimationEnd, so the view
 * becomes visible in that case too.
 */
package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.cytezo.shareall.activity.ProfileActivity;

public class ProfileActivityFadeInListener extends AnimatorListenerAdapter {

    public final ProfileActivity activity;
    public final View view;

    public ProfileActivityFadeInListener(ProfileActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        view.setVisibility(View.VISIBLE);
    }
}
