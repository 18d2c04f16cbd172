/*
 * Opens DeviceAndHistoryActivity from MainActivityV2 on a tap. Unlike MainHistoryClickListener, it
 * logs no analytics event and leaves ads as they are.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.app.share.activity.DeviceAndHistoryActivity;
import com.cytezo.shareall.activity.MainActivityV2;

public class MainV2HistoryClickListener implements View.OnClickListener {

    public final MainActivityV2 activity;

    public MainV2HistoryClickListener(MainActivityV2 activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, DeviceAndHistoryActivity.class));
    }
}
