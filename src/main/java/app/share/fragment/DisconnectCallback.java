/*
 * Closes out the "Device got disconnected" alert that ScanHotspotFragment.showDisconnectedDialog
 * opens. Whether the alert finishes or is cancelled, it clears the fragment's disconnect-dialog
 * reference, so a later disconnect can show a new alert, and it dismisses the sender activity's
 * scan dialog.
 */
package app.share.fragment;

import app.sender.callback.CancelListener;

public class DisconnectCallback implements CancelListener {
    public final ScanHotspotFragment fragment;

    public DisconnectCallback(ScanHotspotFragment scanHotspotFragment) {
        this.fragment = scanHotspotFragment;
    }

    @Override
    public void onFinished() {
        ScanHotspotFragment.setDisconnectDialog(this.fragment, null);
        ScanHotspotFragment.getSenderActivity(this.fragment).dismissScanDialog();
    }

    @Override
    public void onCancel() {
        ScanHotspotFragment.setDisconnectDialog(this.fragment, null);
        ScanHotspotFragment.getSenderActivity(this.fragment).dismissScanDialog();
    }
}
