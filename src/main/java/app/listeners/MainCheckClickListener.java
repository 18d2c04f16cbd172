/*
 * On click, writes a trace line to standard output and then opens a newly created ChecklistDialog
 * over the main screen activity.
 */
package app.listeners;

import android.view.View;

import ads.inhouse.ChecklistDialog;
import com.cytezo.shareall.activity.MainActivityV2;

public class MainCheckClickListener implements View.OnClickListener {

    public final MainActivityV2 activity;

    public MainCheckClickListener(MainActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        System.out.println("ding checked check 01");
        new ChecklistDialog().show(activity);
    }
}
