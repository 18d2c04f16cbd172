/*
 * Shows a long snackbar with a fixed placeholder message on the clicked view; the held activity is
 * not used.
 */
package app.listeners;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.cytezo.shareall.activity.MainActivityV2;

public class MainSnackbarListener implements View.OnClickListener{

  public final MainActivityV2 activity;

  public MainSnackbarListener(MainActivityV2 activity){
    this.activity = activity;
  }

    @Override
    public void onClick(View v) {
        // With a null listener, setAction leaves the action button hidden.
        Snackbar.make(v, "Replace with your own action", Snackbar.LENGTH_LONG)
                .setAction("Action", null).show();
    }
}
