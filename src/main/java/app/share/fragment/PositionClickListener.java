/*
 * Passes the int reported by FileTransferAdapter to ReceiveShareFragment as a list position, so
 * the fragment opens that received file once its transfer has completed.
 */
package app.share.fragment;

import app.sender.callback.ProgressListener;

public class PositionClickListener implements ProgressListener {
    public final ReceiveShareFragment fragment;

    public PositionClickListener(ReceiveShareFragment receiveShareFragment) {
        this.fragment = receiveShareFragment;
    }

    @Override
    public void onProgress(int progress) {
        ReceiveShareFragment.openReceivedFile(this.fragment, progress);
    }
}
