/*
 * Forwards a choice from the settings dialog to the activity by passing the clicked item's index,
 * given as which, to showRestartDialog.
 */
package app.listeners;

import android.content.DialogInterface;

import com.cytezo.shareall.activity.SettingsActivity;

public class SettingsDialogClickListener implements DialogInterface.OnClickListener{

  public final SettingsActivity activity;

  public SettingsDialogClickListener(SettingsActivity activity){
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.showRestartDialog(which);
  }
}
