/*
 * Receives SenderService's connection events, status text, reports of devices found or lost, and
 * forwarded session messages; isBusy makes it skip scans and disconnect handling.
 */
package app.sender.callback;

import android.os.Message;

import app.connection.DeviceInfo;

import com.app.share.util.OreoDeviceStatus;

public interface SenderCallback {
    public void onConnected();

    public boolean isBusy();

    public void onDeviceStatus(OreoDeviceStatus deviceStatus);

    public void onDeviceFound(DeviceInfo deviceInfo);

    public void onDeviceLost(DeviceInfo deviceInfo);

    public void onStatusText(String status);

    void handleMessage(Message msg);
}
