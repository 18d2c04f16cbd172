/*
 * Click handler that passes any click to the AdManager singleton's shareApp, with the main
 * activity as the argument, rather than going through MainActivity's utils.
 */
package app.listeners;

import android.view.View;

import com.cytezo.shareall.activity.MainActivity;

import app.ads.AdManager;

public class MainActivityShareClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public MainActivityShareClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AdManager.getInstance().shareApp(activity);
    }
}
