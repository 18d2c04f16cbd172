/*
 * Dialog cancel handler that forwards to the callback's onCancel only when a callback exists; the
 * activity reference is kept but unused in this class.
 */
package app.share.handler;

import android.content.DialogInterface;

import app.sender.callback.CancelListener;

public class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final BaseActivity activity;
    public final CancelListener callback;

    public DialogCancelListener(BaseActivity activity, CancelListener callback){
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
