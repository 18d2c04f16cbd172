// Stand-in for the Facebook SDK's entry point (com.facebook.FacebookSdk), not served here. The
// app only asks it for the application context; the engine's Application hands that over at start.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static Context applicationContext;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    /** The application context; only valid after sdkInitialize, as with the SDK itself. */
    public static Context getApplicationContext() {
        if (applicationContext == null) {
            throw new IllegalStateException("The SDK has not been initialized, call sdkInitialize first");
        }
        return applicationContext;
    }
}
