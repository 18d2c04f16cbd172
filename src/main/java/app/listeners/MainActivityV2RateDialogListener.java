/*
 * Dialog button handler that shows a new ChecklistDialog on MainActivityV2 and then dismisses the
 * clicked dialog, so the new dialog opens before the old one closes.
 */
package app.listeners;

import android.content.DialogInterface;

import com.cytezo.shareall.activity.MainActivityV2;

import ads.inhouse.ChecklistDialog;

public class MainActivityV2RateDialogListener implements DialogInterface.OnClickListener {

    public final MainActivityV2 activity;

    public MainActivityV2RateDialogListener(MainActivityV2 v) {
        this.activity = v;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new ChecklistDialog().show(activity);
        dialog.dismiss();
    }
}
