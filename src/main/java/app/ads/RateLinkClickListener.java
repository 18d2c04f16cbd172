/*
 * Sends the user to the app's rating page from a dialog button, then cancels the dialog and, if
 * asked, finishes the screen.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.config.PremiumPrefs;

public class RateLinkClickListener implements DialogInterface.OnClickListener {
    public final RateDialogHelper rateDialogHelper;
    public final Context context;
    public final boolean finishOnClick;

    public RateLinkClickListener(RateDialogHelper rateDialogHelper, Context context,
                          boolean finishOnClick) {
        this.rateDialogHelper = rateDialogHelper;
        this.context = context;
        this.finishOnClick = finishOnClick;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The URL is read from a static field at click time, so it must be set before the button
        // is pressed.
        Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(PremiumPrefs.rateAppUrl));
        context.startActivity(rateIntent);
        dialog.cancel();
        // When finishOnClick is true, context must be an Activity, or the cast below throws.
        if (finishOnClick) {
            ((Activity) context).finish();
        }
    }
}
