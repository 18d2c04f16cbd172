/*
 * Acts on the star rating when the rating dialog's submit button is tapped. On the exit screen it
 * first logs the chosen stars. Low ratings then open a feedback form and high ratings open the
 * store page.
 */
package app.ads;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.RatingBar;
import android.widget.Toast;

import app.Logger;
import app.ui.ExitAdsActivity;

import ads.inhouse.ChecklistDialog;

public class RateSubmitClickListener implements View.OnClickListener {
    public final RateDialogHelper rateDialogHelper;
    public final RatingBar ratingBar;
    public final Context context;
    public final Dialog dialog;

    public RateSubmitClickListener(RateDialogHelper rateDialogHelper,
                            RatingBar ratingBar, Context context, Dialog dialog) {
        this.rateDialogHelper = rateDialogHelper;
        this.ratingBar = ratingBar;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The rating is a float, so the event name carries a decimal. For example, four stars
        // gives AN_FIREBASE_RATE_US_SUBMIT_BTN_STAR_4.0.
        float rate = ratingBar.getRating();

        if (context instanceof ExitAdsActivity) {
            ChecklistDialog.logEvent(context,
                    "AN_FIREBASE_RATE_US_SUBMIT_BTN_STAR_" + rate);
        }

        // A rating of zero means no star is selected, so the dialog stays open and shows a prompt.
        if (rate == 0) {
            Toast.makeText(context, "Please select rating stars", Toast.LENGTH_SHORT).show();

        } else if (rate > 0 & rate <= 3) {
            Logger.print("Rate App URL is 0 PPPP");
            dialog.dismiss();
            ChecklistDialog checklistDialog = new ChecklistDialog();
            checklistDialog.openFeedback(context);

        } else {
            Logger.print("Rate App URL is 0 ");
            ChecklistDialog checklistDialog = new ChecklistDialog();
            checklistDialog.openPlayStore(context);
            dialog.dismiss();
        }
    }
}
