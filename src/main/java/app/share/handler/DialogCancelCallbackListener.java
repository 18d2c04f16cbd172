/*
 * Turns a dialog's cancel event into a call to the callback's onCancel, skipped when no callback
 * was given; the stored activity is not used here.
 */
package app.share.handler;

import android.content.DialogInterface;

import app.sender.callback.CancelListener;

public class DialogCancelCallbackListener implements DialogInterface.OnCancelListener {
    public final BaseActivity activity;
    public final CancelListener callback;

    public DialogCancelCallbackListener(BaseActivity activity, CancelListener callback){
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (callback != null){
            callback.onCancel();
        }
    }
}
