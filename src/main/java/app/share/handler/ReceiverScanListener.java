/*
 * Drives a repeating client scan for the receiver. Each result adds newly seen device IPs to the
 * activity's connected set, connects to them, and then schedules the next client-list request 100
 * ms later. A failure schedules a retry after the same delay. Once the activity's message handler
 * is null, nothing more is scheduled.
 */
package app.share.handler;

import com.app.share.activity.ReceiverShareActivity;
import com.app.share.util.FinishScanListener;

import app.connection.DeviceInfo;

import java.util.ArrayList;
import java.util.HashSet;

public class ReceiverScanListener implements FinishScanListener {
    public final ReceiverShareActivity activity;

    public ReceiverScanListener(ReceiverShareActivity activity){
        this.activity = activity;
    }
    @Override
    public void onFailure() {
        if (ReceiverShareActivity.getMessageHandler(activity) == null)return;
        ReceiverShareActivity.getMessageHandler(activity).postDelayed(new ScanRetryRunnable(this), 100);
    }

    @Override
    public void onFinishScan(ArrayList<DeviceInfo> allDevices) {
        if (ReceiverShareActivity.getMessageHandler(activity) == null)return;
        // The set is created lazily inside the loop, so an empty result leaves it null. Each IP
        // connects once: scans returning A, then A and B, connect A and then only B.
        for (DeviceInfo deviceInfo : allDevices) {
            if (ReceiverShareActivity.getConnectedIps(activity) == null){
                ReceiverShareActivity.setConnectedIps(activity, new HashSet<String>());
            }
            if (!ReceiverShareActivity.getConnectedIps(activity).contains(deviceInfo.getIp())) {
                ReceiverShareActivity.getConnectedIps(activity).add(deviceInfo.getIp());
                ReceiverShareActivity.callAddConnection(activity, deviceInfo.getIp());
            }
        }
        ReceiverShareActivity.getMessageHandler(activity).postDelayed(new ScanContinueRunnable(this), 100);
    }
}
