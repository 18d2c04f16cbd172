package com.app.share.util;

/**
 * Outcome of joining a receiver's hotspot, as reported by SenderService to its SenderCallback.
 */
public enum OreoDeviceStatus {
    CONNECTED,
    DISCONNECTED,
    UNABLE_TO_CONNECT
}
