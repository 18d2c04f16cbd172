/*
 * Forwards a tap to MainActivity's static callOpenProfileActivity with the held activity; the
 * tapped view is ignored.
 */
package app.listeners;

import android.view.View;

import com.cytezo.shareall.activity.MainActivity;

public class MainSyncClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public MainSyncClickListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MainActivity.callOpenProfileActivity(activity);
    }
}
