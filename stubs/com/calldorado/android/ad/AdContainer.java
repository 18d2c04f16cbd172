// Stand-in for the caller-ID SDK's ad view container type (com.calldorado.android.ad.AdContainer).
package com.calldorado.android.ad;

public class AdContainer {
}
