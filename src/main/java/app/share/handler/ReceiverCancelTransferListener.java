/*
 * Dialog callback for cancelling a transfer on the receiver side: the confirmed path sends a
 * cancel message through the activity's connection and then finishes the activity.
 */
package app.share.handler;

import android.os.Bundle;

import com.app.share.activity.ReceiverShareActivity;

import app.sender.callback.CancelListener;

public class ReceiverCancelTransferListener implements CancelListener {
    private final ReceiverShareActivity activity;

    public ReceiverCancelTransferListener(ReceiverShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished() {
        Bundle bundle = new Bundle();
        // The message has TYPE "FILE_TRANSFER_CANCELED" and SENDER_CANCEL false.
        bundle.putString("TYPE", "FILE_TRANSFER_CANCELED");
        bundle.putBoolean("SENDER_CANCEL", false);

        ReceiverShareActivity.getConnection(activity).forwardMessage(bundle);

        activity.finishActivity();
    }

    /**
     * Dismissing the dialog sends nothing and leaves the activity as it is.
     */
    @Override
    public void onCancel() {

    }
}
