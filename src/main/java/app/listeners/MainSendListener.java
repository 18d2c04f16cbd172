/*
 * Starts sending the main screen's selected files: on click it reads the activity's file list and,
 * if the list has items, passes that same list to notifyFilesReady.
 */
package app.listeners;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.cytezo.shareall.activity.MainActivityV2;

public class MainSendListener implements View.OnClickListener{

  public final MainActivityV2 activity;

  public MainSendListener(MainActivityV2 activity){
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // Empty selection: warn and return, so notifyFilesReady never gets an empty list.
    if (MainActivityV2.getFiles(activity).size() == 0) {
      // Snackbar hides the action when its listener is null, so only the message is shown.
      Snackbar.make(v, "Please add files to send.", Snackbar.LENGTH_LONG)
          .setAction("Action", null).show();
      return;
    }
    MainActivityV2.notifyFilesReady(activity,MainActivityV2.getFiles(activity));
  }
}
