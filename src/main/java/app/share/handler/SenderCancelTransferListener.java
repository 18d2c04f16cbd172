/*
 * Confirming cancels the transfer and closes the sender screen; cancelling the dialog does
 * nothing.
 */
package app.share.handler;

import android.os.Bundle;

import com.app.share.activity.SenderDeviceActivity;

import app.sender.callback.CancelListener;

public class SenderCancelTransferListener implements CancelListener {
    public final SenderDeviceActivity activity;

    public SenderCancelTransferListener(SenderDeviceActivity activity){
        this.activity = activity;
    }

    @Override
    public void onFinished() {
        Bundle bundle = new Bundle();
        bundle.putString("TYPE", "FILE_TRANSFER_CANCELED");
        bundle.putBoolean("SENDER_CANCEL", true);
        // A bundle with TYPE FILE_TRANSFER_CANCELED and SENDER_CANCEL true is sent through
        // transferClient before finishActivity runs.
        activity.transferClient.sendBundle(bundle);
        activity.finishActivity();
    }

    @Override
    public void onCancel() {

    }
}
