/*
 * Click handler that asks MainActivityV2's static launchChecked helper to open
 * ReceiverShareActivity, passing the activity and the target class instead of building an intent
 * here.
 */
package app.listeners;

import android.view.View;

import com.app.share.activity.ReceiverShareActivity;
import com.cytezo.shareall.activity.MainActivityV2;

public class MainActivityV2ReceiverClickListener implements View.OnClickListener {

    public final MainActivityV2 activity;

    public MainActivityV2ReceiverClickListener(MainActivityV2 v) {
        this.activity = v;
    }

    @Override
    public void onClick(View view) {
        MainActivityV2.launchChecked(activity, ReceiverShareActivity.class);
    }
}
