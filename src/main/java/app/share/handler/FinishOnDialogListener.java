/*
 * Button handler that dismisses the dialog and finishes the activity only when it was built with
 * type 1; any other type just dismisses.
 */
package app.share.handler;

import android.content.DialogInterface;

public class FinishOnDialogListener implements DialogInterface.OnClickListener {
    public final BaseActivity activity;
    public final int type;

    public FinishOnDialogListener(BaseActivity activity, int type){
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        if (type == 1) {
            activity.finish();
        }
    }
}
