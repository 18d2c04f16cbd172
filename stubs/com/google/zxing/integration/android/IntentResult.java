// Stand-in for the scan result of zxing-android-embedded
// (com.google.zxing.integration.android.IntentResult), which no registry here serves. It holds the
// scanned text only.
package com.google.zxing.integration.android;

public final class IntentResult {

    private final String contents;

    IntentResult(String contents) {
        this.contents = contents;
    }

    /** The scanned text, or null when the scan was cancelled. */
    public String getContents() {
        return contents;
    }
}
