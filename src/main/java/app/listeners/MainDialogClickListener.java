/*
 * On each tap, prints a debug line to standard output and then shows a ChecklistDialog over
 * MainActivity.
 */
package app.listeners;

import android.view.View;

import com.cytezo.shareall.activity.MainActivity;

import ads.inhouse.ChecklistDialog;

public class MainDialogClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public MainDialogClickListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        System.out.println("ding checked check 02");
        // Each tap builds a new dialog; none is kept for reuse.
        new ChecklistDialog().show(activity);
    }
}
