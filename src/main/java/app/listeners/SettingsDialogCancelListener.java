/*
 * Cancels the dialog when any of its buttons is pressed, whichever button it is.
 */
package app.listeners;

import android.content.DialogInterface;

import com.cytezo.shareall.activity.SettingsActivity;

public class SettingsDialogCancelListener implements DialogInterface.OnClickListener {

    public final SettingsActivity activity;

    public SettingsDialogCancelListener(SettingsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // cancel, unlike dismiss, also notifies any cancel listener set on the dialog.
        dialog.cancel();
    }
}
