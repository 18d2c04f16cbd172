/*
 * Reopens the language picker: the click dismisses the activity's language dialog, cancels this
 * dialog and then calls showLanguageDialog.
 */
package app.listeners;

import android.content.DialogInterface;

import com.cytezo.shareall.activity.SettingsActivity;

public class SettingsResetDialogListener implements DialogInterface.OnClickListener{

  public final SettingsActivity activity;

  public SettingsResetDialogListener(SettingsActivity activity){
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.languageDialog.dismiss();
    dialog.cancel();
    activity.showLanguageDialog();
  }
}
