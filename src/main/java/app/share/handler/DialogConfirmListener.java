/*
 * Dismisses the clicked dialog, then reports confirmation through the callback's onFinished. A
 * null dialog or a null callback skips only its own step, and the index of the clicked button is
 * ignored.
 */
package app.share.handler;

import android.content.DialogInterface;

import app.sender.callback.CancelListener;

public class DialogConfirmListener implements DialogInterface.OnClickListener {
    public final BaseActivity activity;
    public final CancelListener callback;
    public DialogConfirmListener(BaseActivity activity, CancelListener callback){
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
