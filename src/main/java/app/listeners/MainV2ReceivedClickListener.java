/*
 * Opens ReceivedDataActivity from MainActivityV2 on a tap. Unlike MainReceivedClickListener, it
 * logs no analytics event and makes no change to ads.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.cytezo.shareall.activity.MainActivityV2;
import com.cytezo.shareall.activity.ReceivedDataActivity;

public class MainV2ReceivedClickListener implements View.OnClickListener {

    public final MainActivityV2 activity;

    public MainV2ReceivedClickListener(MainActivityV2 activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, ReceivedDataActivity.class));
    }
}
