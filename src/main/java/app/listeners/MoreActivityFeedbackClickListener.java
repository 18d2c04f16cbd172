/*
 * Click handler on the More screen that builds a new ChecklistDialog on each click and shows it on
 * the activity, which stays open underneath.
 */
package app.listeners;

import android.view.View;

import com.cytezo.shareall.activity.MoreActivity;

import ads.inhouse.ChecklistDialog;

public class MoreActivityFeedbackClickListener implements View.OnClickListener {

    public final MoreActivity activity;

    public MoreActivityFeedbackClickListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new ChecklistDialog().show(activity);
    }
}
