// Stand-in for the MoPub ad SDK's start-up callback (com.mopub.common.SdkInitializationListener);
// the SDK is not served, and nothing starts it in this build.
package com.mopub.common;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
