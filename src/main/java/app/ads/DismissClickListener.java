/*
 * Closes a rating dialog when a view is clicked, and logs a dismiss event first if the dialog
 * belongs to the exit screen.
 */
package app.ads;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import app.ui.ExitAdsActivity;

import ads.inhouse.ChecklistDialog;

public class DismissClickListener implements View.OnClickListener {
    public final RateDialogHelper rateDialogHelper;
    public final Context context;
    public final Dialog dialog;

    public DismissClickListener(RateDialogHelper rateDialogHelper, Context context, Dialog dialog) {
        this.rateDialogHelper = rateDialogHelper;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Dialogs on other screens are dismissed without logging, so this event counts only
        // dismissals made on the exit screen.
        if (context instanceof ExitAdsActivity) {
            ChecklistDialog.logEvent(context, "AN_FIREBASE_RATE_US_DISMISS_BTN");
        }
        dialog.dismiss();
    }
}
