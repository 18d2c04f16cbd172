/*
 * Button handler that dismisses the dialog and then calls the callback's onFinished. Its body
 * matches DialogConfirmListener's, and each null check skips only its own step.
 */
package app.share.handler;

import android.content.DialogInterface;

import app.sender.callback.CancelListener;

public class DialogPositiveListener implements DialogInterface.OnClickListener {
    public final BaseActivity activity;
    public final CancelListener callback;

    public DialogPositiveListener(BaseActivity activity, CancelListener callback){
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
        if (callback != null){
            callback.onFinished();
        }
    }
}
