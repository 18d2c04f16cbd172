/*
 * Button handler that dismisses the dialog and reports the press through the callback's onCancel,
 * so the button acts as a cancel. A null dialog or callback skips only that step.
 */
package app.share.handler;

import android.content.DialogInterface;

import app.sender.callback.CancelListener;

public class DialogNegativeListener implements DialogInterface.OnClickListener {
    public final BaseActivity activity;
    public final CancelListener callback;

    public DialogNegativeListener(BaseActivity activity, CancelListener callback){
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
        if (callback != null){
            callback.onCancel();
        }
    }
}
