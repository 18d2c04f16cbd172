// Stand-in for one of the caller-ID SDK's ad adaptors (com.calldorado.android.ad.adaptor.jiL, an
// obfuscated SDK name kept as the app's AdInitListener calls it). Nothing calls into it.
package com.calldorado.android.ad.adaptor;

public class jiL {
}
