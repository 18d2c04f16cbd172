/*
 * Applies a chosen app language by restarting the app. A click stores selectedIndex as the
 * language preference and closes the language dialog. It then finishes this task's activities that
 * share the affinity and starts the splash screen fresh.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.cytezo.shareall.activity.SettingsActivity;
import com.cytezo.shareall.activity.SplashActivityV3;

public class SettingsRestartDialogListener implements DialogInterface.OnClickListener{

  public final SettingsActivity activity;

  /**
   * The index is fixed when the restart dialog is built, so the saved value is that choice and not
   * the which argument of the click.
   */
  public final int  selectedIndex;

  public SettingsRestartDialogListener(SettingsActivity activity, int selectedIndex){
    this.activity = activity;
    this.selectedIndex = selectedIndex;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    //restart app

    activity.appPreference.setAppLang(selectedIndex);

    activity.languageDialog.dismiss();
    activity.finishAffinity();
    Intent intent = new Intent(activity, SplashActivityV3.class);
    activity.startActivity(intent);
  }
}
