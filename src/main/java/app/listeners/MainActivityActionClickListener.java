/*
 * Click handler that asks MainActivity's utils helper to share the app, with the stored activity
 * as the argument.
 */
package app.listeners;

import android.view.View;

import com.cytezo.shareall.activity.MainActivity;

public class MainActivityActionClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public MainActivityActionClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MainActivity.getUtils(activity).shareApp(activity);
    }
}
