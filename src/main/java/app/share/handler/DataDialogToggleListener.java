/*
 * Checkbox listener that writes each checked state straight to the "TO_SHOW_DATA_DIALOG" boolean
 * preference, using the receiver activity as context.
 */
package app.share.handler;

import android.widget.CompoundButton;

import com.app.share.activity.ReceiverShareActivity;
import com.app.share.util.Prefs;

public class DataDialogToggleListener implements CompoundButton.OnCheckedChangeListener {
    private final ReceiverShareActivity activity;

    public DataDialogToggleListener(ReceiverShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Prefs.setBooleanPref(activity, "TO_SHOW_DATA_DIALOG", isChecked);
    }
}
