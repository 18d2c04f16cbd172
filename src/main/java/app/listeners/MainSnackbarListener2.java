/*
 * On click, shows a long-duration Snackbar anchored to the clicked view, with a fixed message and
 * an "Action" label that is given no listener.
 */
package app.listeners;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.cytezo.shareall.activity.MainActivity;

public class MainSnackbarListener2 implements View.OnClickListener {

    public final MainActivity activity;

    public MainSnackbarListener2(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                .setAction("Action", null).show();
    }
}
