/*
 * Button handler that only dismisses the dialog, whatever button was pressed; a null dialog is
 * skipped.
 */
package app.share.handler;

import android.content.DialogInterface;

public class DialogDismissListener implements DialogInterface.OnClickListener {
    public final BaseActivity activity;
    public DialogDismissListener(BaseActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (dialogInterface != null) dialogInterface.dismiss();
    }
}
