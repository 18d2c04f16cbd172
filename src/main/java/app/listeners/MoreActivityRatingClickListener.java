/*
 * Click handler on the More screen that builds and shows a fresh ChecklistDialog on each click,
 * leaving the activity open behind it.
 */
package app.listeners;

import android.view.View;

import com.cytezo.shareall.activity.MoreActivity;

import ads.inhouse.ChecklistDialog;

public class MoreActivityRatingClickListener implements View.OnClickListener {

    public final MoreActivity activity;

    public MoreActivityRatingClickListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new ChecklistDialog().show(activity);
    }
}
