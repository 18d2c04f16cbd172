/*
 * Posted after a completed scan; it asks the listener's activity for the client list again.
 */
package app.share.handler;

import com.app.share.activity.ReceiverShareActivity;

public class ScanContinueRunnable implements Runnable {
    public final ReceiverScanListener scanListener;
    public ScanContinueRunnable(ReceiverScanListener scanListener){
        this.scanListener = scanListener;
    }
    @Override
    public void run() {
        ReceiverShareActivity.callRequestClientList(scanListener.activity);
    }
}
