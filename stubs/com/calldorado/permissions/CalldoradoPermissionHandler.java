// Stand-in for the caller-ID SDK's permission result handler (com.calldorado.permissions.CalldoradoPermissionHandler): logs the result.
package com.calldorado.permissions;

import android.content.Context;

import com.calldorado.android.CalldoradoLogger;

import java.util.Arrays;

public final class CalldoradoPermissionHandler {

    private CalldoradoPermissionHandler() {
    }

    public static void handlePermissionResult(Context context, String[] permissions, int[] results, String from) {
        CalldoradoLogger.debug("CalldoradoPermissionHandler", from + ": " + Arrays.toString(permissions) + " " + Arrays.toString(results));
    }
}
