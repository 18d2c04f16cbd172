// Stand-in for the barcode-scanner launcher of zxing-android-embedded
// (com.google.zxing.integration.android.IntentIntegrator), which no registry here serves. It asks any
// installed scanner for a result through the SCAN intent and reads the text it returns; with no
// scanner installed the request is only logged.
package com.google.zxing.integration.android;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Log;

public class IntentIntegrator {

    /** Request code of the scan; results under any other code are not scan results. */
    public static final int REQUEST_CODE = 0x0000c0de;

    private final Activity activity;
    private final Intent intent = new Intent("com.google.zxing.client.android.SCAN");

    public IntentIntegrator(Activity activity) {
        this.activity = activity;
    }

    public IntentIntegrator setDesiredBarcodeFormats(String formats) {
        intent.putExtra("SCAN_FORMATS", formats);
        return this;
    }

    public IntentIntegrator setPrompt(String prompt) {
        intent.putExtra("PROMPT_MESSAGE", prompt);
        return this;
    }

    public IntentIntegrator setCameraId(int cameraId) {
        intent.putExtra("SCAN_CAMERA_ID", cameraId);
        return this;
    }

    public IntentIntegrator setBeepEnabled(boolean enabled) {
        intent.putExtra("BEEP_ENABLED", enabled);
        return this;
    }

    /** Opens the scanner; its answer comes back to the activity's onActivityResult. */
    public void initiateScan() {
        try {
            activity.startActivityForResult(intent, REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            Log.w("IntentIntegrator", "No barcode scanner installed", e);
        }
    }

    /**
     * The scan result for REQUEST_CODE (contents null when cancelled), or null for any other
     * request.
     */
    public static IntentResult parseActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE) {
            return null;
        }
        if (resultCode == Activity.RESULT_OK && data != null) {
            return new IntentResult(data.getStringExtra("SCAN_RESULT"));
        }
        return new IntentResult(null);
    }
}
