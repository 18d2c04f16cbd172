package app.listeners;

import android.view.View;

import com.cytezo.shareall.activity.MainActivity;

public class MainMenuClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public MainMenuClickListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The rate prompt opens through the activity's rate helper. The clicked view is not used.
        MainActivity.getRateHelper(activity).showRatePrompt(activity);
    }
}
