/*
 * Animates a ProgressBar by linear interpolation between two values, setting the bar's progress on
 * every animation frame.
 */
package app.cache;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ProgressBar;

/**
 * Progress Animation.
 */
public class ProgressAnimation extends Animation {

    public ProgressBar progressBar;
    public float startValue;
    public float to;

    public ProgressAnimation(ProgressBar progressBar, float startValue, float to){
        super();

        this.progressBar = progressBar;
        this.startValue = startValue;
        this.to = to;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation transformation) {
        super.applyTransformation(interpolatedTime, transformation);
        // With startValue 20, to 80 and interpolatedTime 0.5, value is 50; the int cast then drops
        // any fraction, so 49.9 becomes 49.
        float value = startValue + (to - startValue) * interpolatedTime;
        progressBar.setProgress((int)value);
    }
}
