/*
 * Click handler that opens TutorialActivity from the main screen, adding the boolean extra
 * "_finish_on_skip" set to true on every launch from here.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.cytezo.shareall.activity.MainActivity;
import com.cytezo.shareall.tutorial.TutorialActivity;

public class MainActivityTutorialClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public MainActivityTutorialClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.startActivity(new Intent(activity, TutorialActivity.class).putExtra("_finish_on_skip", true));
    }
}
