/*
 * Handles a dialog button by cancelling the dialog and, when it was built with finishActivity set,
 * also finishing the screen that hosts it.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

public class DialogCancelClickListener implements DialogInterface.OnClickListener {
    public final RateDialogHelper rateDialogHelper;
    public final boolean finishActivity;
    public final Context context;

    public DialogCancelClickListener(RateDialogHelper rateDialogHelper, boolean finishActivity, Context context) {
        this.rateDialogHelper = rateDialogHelper;
        this.finishActivity = finishActivity;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        // When finishActivity is true, context must be an Activity, because the cast below throws
        // ClassCastException for any other Context.
        if (finishActivity) {
            ((Activity) context).finish();
        }
    }
}
