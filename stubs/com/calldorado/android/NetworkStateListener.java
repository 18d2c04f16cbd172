// Stand-in for the caller-ID SDK's network listener interface (com.calldorado.android.NetworkStateListener).
package com.calldorado.android;

public interface NetworkStateListener {

    void onNetworkChanged(boolean isConnectedToInternet);
}
