/*
 * Callback for a device scan: the devices found, or a failure.
 */
package com.app.share.util;

import app.connection.DeviceInfo;

import java.util.ArrayList;

public interface FinishScanListener {
    void onFinishScan(ArrayList<DeviceInfo> allDevices);
    void onFailure();
}
