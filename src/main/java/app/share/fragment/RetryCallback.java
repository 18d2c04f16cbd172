/*
 * Clears ScanHotspotFragment's retry-alert reference when the "Unable to connect" alert finishes
 * or is cancelled, so showRetryDialog can open a fresh one after the next failed attempt.
 */
package app.share.fragment;

import app.sender.callback.CancelListener;

public class RetryCallback implements CancelListener {
    public final ScanHotspotFragment fragment;

    public RetryCallback(ScanHotspotFragment scanHotspotFragment) {
        this.fragment = scanHotspotFragment;
    }

    @Override
    public void onFinished() {
        ScanHotspotFragment.setRetryDialog(this.fragment, null);
    }

    @Override
    public void onCancel() {
        ScanHotspotFragment.setRetryDialog(this.fragment, null);
    }
}
