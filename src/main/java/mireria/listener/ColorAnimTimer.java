/*
 * On every countdown tick, animates the background colour of two views, the main background and
 * the toolbar, through the same four-colour sequence over four seconds. Nothing happens when the
 * countdown finishes.
 */
package mireria.listener;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.CountDownTimer;

import com.m24apps.sharefile.R;
import com.cytezo.shareall.cleanexpert.ui.MireRiaActivity;

public class ColorAnimTimer extends CountDownTimer {

    public final MireRiaActivity activity;

    public ColorAnimTimer(MireRiaActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // ofArgb interpolates in ARGB space, so frames blend between the colours instead of
        // jumping. The target view needs a setBackgroundColor setter for the "backgroundColor"
        // property.
        ObjectAnimator colorFade = ObjectAnimator.ofArgb(activity.findViewById(R.id.rl_mainbg), "backgroundColor", 0xFF23B176,
                Color.BLUE,
                0xFFFFA500,
                Color.RED);
        colorFade.setDuration(4000);
        colorFade.start();


        ObjectAnimator colorFade2 = ObjectAnimator.ofArgb(activity.findViewById(R.id.toolbar), "backgroundColor", 0xFF23B176,
                Color.BLUE,
                0xFFFFA500,
                Color.RED);
        colorFade2.setDuration(4000);
        colorFade2.start();



    }

    @Override
    public void onFinish() {

    }
}
