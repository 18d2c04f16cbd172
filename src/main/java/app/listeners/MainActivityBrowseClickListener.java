/*
 * Click handler that sends every click to openFeedback on MainActivity's utils helper, with the
 * stored activity as the argument.
 */
package app.listeners;

import android.view.View;

import com.cytezo.shareall.activity.MainActivity;

public class MainActivityBrowseClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public MainActivityBrowseClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MainActivity.getUtils(activity).openFeedback(activity);
    }
}
