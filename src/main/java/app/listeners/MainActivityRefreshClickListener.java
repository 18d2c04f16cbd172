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
                && MainActivity.getDrawerLayout(activity).Pb(3)) {
            MainActivity.getDrawerLayout(activity).Kb(3);
        }
        // A missing drawer layout is skipped without error. The ad refresh runs in every case.
        MainActivity.getAdHelper(activity).refresh(activity);
    }
}
