/*
 * Posted after a failed scan; it runs the same body as ScanContinueRunnable, requesting the client
 * list again.
 */
package app.share.handler;

import com.app.share.activity.ReceiverShareActivity;

public class ScanRetryRunnable implements Runnable {
    public final ReceiverScanListener scanListener;
    public ScanRetryRunnable(ReceiverScanListener scanListener){
        this.scanListener = scanListener;
    }
    @Override
    public void run() {
        ReceiverShareActivity.callRequestClientList(scanListener.activity);
    }
}
