/*
 * Base activity that registers a receiver for user-present and screen-on broadcasts from onCreate
 * to onDestroy, and forwards user-present events to an optional UserPresentListener. It reports
 * screen and lock state through PowerManager and KeyguardManager, which must first be set in
 * onCreate. showInterstitial acts only after interstitialLoaded is set. When the zone's loader
 * holds an unshown interstitial it shows loadingLayout, then after 500 ms shows the ad if a result
 * is ready and hides the layout on dismiss. Every other path hides the layout.
 * InterstitialLoadPoller reads the try counters and sets interstitialFailed when it gives up.
 */
package com.calldorado.android.ui;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.CalldoradoLogger;
import com.calldorado.android.ad.interstitial.InterstitialController;
import com.calldorado.android.ad.interstitial.InterstitialListener;
import com.calldorado.android.ad.interstitial.InterstitialSerialLoader;

public class BaseActivity extends AppCompatActivity {

    public static final String TAG = "BaseActivity";

    /**
     * Counts polls made by InterstitialLoadPoller; capped by maxInterstitialTries.
     */
    public int interstitialTries = 0;
    public int maxInterstitialTries;
    /**
     * Delay between polls, so with 5 maximum tries the poller waits about 5 s before giving up.
     */
    public final long timeoutMs = 1000;

    /**
     * May be null; every use in this class checks for null first.
     */
    public LinearLayout loadingLayout;

    public boolean interstitialLoaded = false;

    /**
     * Set by InterstitialLoadPoller after its tries run out; showInterstitial then returns without
     * showing the loading layout.
     */
    public boolean interstitialFailed = false;
    /**
     * True from onCreate and onResume, false after onPause.
     */
    public boolean resumed = false;
    public boolean visible = false;
    public PowerManager powerManager;
    public KeyguardManager keyguardManager;
    public UserPresentReceiver userPresentReceiver = new UserPresentReceiver();

    public static int getTries(BaseActivity activity) {
        return activity.interstitialTries;
    }

    public static int incrementTries(BaseActivity activity) {
        // Post-increment: returns the count before it is raised, e.g. 2 is returned and 3 is
        // stored.
        return activity.interstitialTries++;
    }

    public static int getMaxTries(BaseActivity activity) {
        return activity.maxInterstitialTries;
    }

    public static UserPresentListener listenerOf(BaseActivity activity) {
        return activity.listener;
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * False if the screen is off or the keyguard is locked.
     */
    public final boolean isScreenOnAndUnlocked() {
        return isScreenOn() && !isKeyguardLocked();
    }

    public final boolean isInputRestricted() {
        // True while the keyguard waits for credentials; otherwise the screen state decides.
        KeyguardManager keyguardManager = ((KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE));
        boolean inputRestricted = keyguardManager.inKeyguardRestrictedInputMode();

        CalldoradoLogger.debug(TAG, "inKeyguardRestrictedInputMode = " + inputRestricted);

        // For example, screen off with no restricted input gives false; an unlocked, lit screen
        // gives true.
        return inputRestricted ? true : isScreenOn();
    }

    public final boolean isScreenOn() {
        // isInteractive exists from API 20; older devices use the deprecated isScreenOn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            return powerManager.isInteractive();
        } else {
            return powerManager.isScreenOn();
        }
    }

    public final boolean isKeyguardLocked() {
        return keyguardManager.isKeyguardLocked();
    }

    public UserPresentListener listener;

    public final UserPresentListener getListener() {
        return listener;
    }

    public final void setListener(UserPresentListener listener) {
        this.listener = listener;
    }

    /**
     * zone selects which loader from InterstitialController is used.
     */
    public final void showInterstitial(final String zone) {
        if (interstitialLoaded == true) {
            final InterstitialSerialLoader loader = InterstitialController.getInstance(this).getLoaderList().findLoader(zone);

            // Goes ahead only if the zone's loader holds an interstitial that has not been shown
            // yet.
            if (loader != null &&
                    loader.getLoadedInterstitial() != null && !loader.getLoadedInterstitial().isShown()) {
                if (!interstitialFailed) {
                    CalldoradoLogger.debug(TAG, "Setting interstitial loading layout visible");
                    if (loadingLayout != null) {
                        loadingLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    CalldoradoLogger.error(TAG, "Interstitial already failed, skipping onResume tries");
                    return;
                }

            } else {
                CalldoradoLogger.error(TAG, "Interstitial already shown or not ready!");
                if (loadingLayout != null) {
                    loadingLayout.setVisibility(View.GONE);
                }
                return;
            }

            // new Handler() binds to the calling thread's looper, so this must be called on a
            // looper thread such as the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (loader != null) {
                        // With a result ready, the dismiss listener is set before showInterstitial
                        // so closing the ad hides the loading layout.
                        if (loader.isResultReady()) {
                            CalldoradoLogger.debug(TAG, " isl has a result");
                            loader.setListener(new InterstitialListener() {
                                @Override
                                public void onStatusChanged(int status) {

                                }

                                @Override
                                public void onShown() {

                                }

                                @Override
                                public void onDismissed() {
                                    CalldoradoLogger.debug(TAG, "onAdClosed removing layout");
                                    if (loadingLayout != null) {
                                        loadingLayout.setVisibility(View.GONE);
                                    }

                                }
                            });
                            loader.showInterstitial();
                        } else {
                            CalldoradoLogger.debug(TAG, " isl has no result, removing layout");
                            if (loadingLayout != null) {
                                loadingLayout.setVisibility(View.GONE);
                            }
                        }
                        CalldoradoLogger.debug(TAG, " isl " + loader.toString());
                    } else {
                        CalldoradoLogger.debug(TAG, "InterstitialSerialLoader is null, not showing anything new");
                        if (loadingLayout != null) {
                            loadingLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }, 500);

        } else {
            CalldoradoLogger.warn(TAG, "Enter interstitial still loading, skipping onResume try");
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CalldoradoApplication application = CalldoradoApplication.getInstance(this);
        // Caps how many times InterstitialLoadPoller re-posts itself while waiting for the interstitial.
        maxInterstitialTries = application.getClientConfig().getMaxInterstitialTries();
        resumed = true;
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        IntentFilter filter = new IntentFilter(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        // Screen-on broadcasts are delivered too, but onReceive acts only on user-present.
        registerReceiver(userPresentReceiver, filter);
    }

    @Override
    public void onDestroy() {
        // Balances the registration in onCreate; without it the receiver would leak.
        unregisterReceiver(userPresentReceiver);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        resumed = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    /**
     * Inner class, so it reads the listener of the activity that registered it; with no listener
     * the event is dropped.
     */
    public class UserPresentReceiver extends BroadcastReceiver {

        public final String TAG = UserPresentReceiver.class.getSimpleName();

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null) {
                if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                    CalldoradoLogger.debug(TAG, "onReceive: ACTION_USER_PRESENT");
                    if (listenerOf(BaseActivity.this) != null) {
                        listenerOf(BaseActivity.this).onUserPresent();
                    }
                }

            }
        }
    }

    public interface UserPresentListener {
        void onUserPresent();
    }

    /**
     * A missing launch intent is treated like a missing package: an error is logged and nothing is
     * started.
     */
    public final void startLauncherActivity() {
        PackageManager pm = getPackageManager();

        Intent intent = null;
        try {
            intent = pm.getLaunchIntentForPackage(getPackageName());
            if(intent == null) {
                // Thrown only to skip adding the category and flags; the catch leaves intent null
                // for the check below.
                throw new PackageManager.NameNotFoundException();
            }
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // CLEAR_TOP brings an existing instance of the launcher activity to the front and
            // finishes the activities above it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } catch(Exception e) {
            e.printStackTrace();
        }

        if(intent == null) {
            CalldoradoLogger.error(TAG, "startLauncherActivity is null");
        } else {
            startActivity(intent);
        }
    }


}
