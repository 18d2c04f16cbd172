package app.share.handler;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.app.share.activity.ReceiverShareActivity;

/**
 * "Turn data off" button of the mobile-data dialog: opens the system's data settings and leaves
 * the dialog up, so onRestart closes it and starts the hotspot once data is off.
 */
public class DataCloseListener implements View.OnClickListener {
    private final ReceiverShareActivity activity;

    public DataCloseListener(ReceiverShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS));
    }
}
