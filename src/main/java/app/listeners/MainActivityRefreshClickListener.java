package app.listeners;

import android.view.View;

import com.cytezo.shareall.activity.MainActivity;

public class MainActivityRefreshClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public MainActivityRefreshClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Close the drawer on the left (gravity 3) if it is open
        if (MainActivity.getDrawerLayout(activity) != null
                && MainActivity.getDrawerLayout(activity).isDrawerOpen(3)) {
            MainActivity.getDrawerLayout(activity).closeDrawer(3);
        }
        // A missing drawer layout is skipped without error. The rate prompt shows in every case.
        MainActivity.getRateHelper(activity).showRatePrompt(activity);
    }
}
