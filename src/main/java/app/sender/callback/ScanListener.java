/*
 * Notified when a scan begins and again when it ends.
 */
package app.sender.callback;

public interface ScanListener {
    public void onScanStarted();

    public void onScanStopped();
}
