package app.files.main.listeners;

import android.view.View;

import com.cytezo.shareall.activity.MainActivityV2;
import com.cytezo.shareall.activity.SendActivity;

/**
 * Opens the send screen through MainActivityV2's own helper, the mirror of the receive layout's
 * listener.
 */
public class MainSendLayoutClickListener implements View.OnClickListener {

    public final MainActivityV2 activity;

    public MainSendLayoutClickListener(MainActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MainActivityV2.launchChecked(activity, SendActivity.class);
    }
}
