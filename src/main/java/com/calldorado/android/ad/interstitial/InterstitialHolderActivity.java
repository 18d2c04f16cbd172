/*
 * Activity that shows the cached interstitial for the zone passed in the "INTERSTITIAL_ZONE"
 * extra. It looks the zone's loader up in the controller's list and attaches a listener whose
 * dismissal destroys the loader, removes it from the list and finishes the activity. Then it asks
 * the loader to show the ad. Any missing zone or loader, or a failed show, finishes the activity
 * at once. The content is a full-screen frame that finishes the activity when tapped.
 */
package com.calldorado.android.ad.interstitial;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calldorado.android.CalldoradoLogger;

public class InterstitialHolderActivity extends Activity {

    private static final String TAG = InterstitialHolderActivity.class.getSimpleName();

    /**
     * Read from the "FROM_SETTINGS" extra; in the code shown it is only logged.
     */
    boolean fromSettings;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String interstitialZone = getIntent().getStringExtra("INTERSTITIAL_ZONE");

        fromSettings = getIntent().getBooleanExtra("FROM_SETTINGS", false);

        CalldoradoLogger.debug(TAG, "zone=" + interstitialZone);
        CalldoradoLogger.debug(TAG, "fromSettings=" + fromSettings);

        if(interstitialZone != null) {

            final InterstitialLoaderList loaderList = InterstitialController.getInstance(this).getLoaderList();

            // findLoader also returns null for an empty zone string, so an empty extra that passed
            // the null check above ends here too.
            if(loaderList == null || loaderList.findLoader(interstitialZone) == null) {
                CalldoradoLogger.warn(TAG, "Interstitial lists zone empty or null. Finishing activity");
                finish();
            } else {

                // The list is not changed between the lookup above and this one, so both calls
                // return the same loader.
                final InterstitialSerialLoader loader = loaderList.findLoader(interstitialZone);

                if(loader != null) {
                    // The listener only reaches the interstitial the loader currently holds; if it
                    // has none, the loader just logs and the dismiss callback is never wired.
                    loader.setListener(new InterstitialListener() {
                        @Override
                        public void onShown() {

                        }

                        @Override
                        public void onDismissed() {
                            CalldoradoLogger.debug(TAG, "Finishing Interstitial holder activity. Rearranging = " + fromSettings);

                            // Destroying before removing releases the used ad, so a later lookup
                            // for this zone no longer finds the spent loader.
                            loader.destroy();
                            loaderList.remove(loader);
                            InterstitialHolderActivity.this.finish();

                        }

                        @Override
                        public void onStatusChanged(int status) {

                        }
                    });

                    // False when the ad was already shown, has expired (which starts a reload), or
                    // was never created; no dismissal will follow, so the activity closes itself.
                    if(!loader.showInterstitial()) {

                        finish();
                    }
                } else {
                    CalldoradoLogger.warn(TAG, "InterstitialSerialLoader is null. Finishing activity");
                    finish();
                }
            }

        } else {
            CalldoradoLogger.warn(TAG, "Zone is null, finishing...");
            finish();
        }

        // finish() does not return from onCreate, so this frame is still built and set even on the
        // paths that already called finish().
        FrameLayout frame = new FrameLayout(this);
        frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap closes the activity without destroying the loader or removing it from the
                // list.
                finish();
            }
        });

        setContentView(frame);
    }
}
