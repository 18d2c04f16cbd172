/*
 * Dismisses the dialog it is attached to, whichever button is pressed, because the which argument
 * is ignored. It takes no action on the activity.
 */
package app.duplicate.ui2;

import android.content.DialogInterface;

import com.cytezo.shareall.imagefinder.DuplicateImageActivity;

public class DismissDialogListener implements DialogInterface.OnClickListener {
    public final DuplicateImageActivity activity;

    public DismissDialogListener(DuplicateImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
