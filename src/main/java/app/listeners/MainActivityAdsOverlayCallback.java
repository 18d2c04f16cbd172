/*
 * Overlay callback for the main screen that keeps an activity and a bundle from construction. When
 * ba fires, it prints the flag and passes both objects unchanged to a static call on the overlay
 * library.
 */
package app.listeners;

import android.os.Bundle;

import com.calldorado.Calldorado;
import com.cytezo.shareall.activity.MainActivity;

public class MainActivityAdsOverlayCallback implements Calldorado.CalldoradoOverlayCallback {
    public final MainActivity activity;
    public final Bundle bundle;

    public MainActivityAdsOverlayCallback(MainActivity activity, Bundle bundle) {
        this.activity = activity;
        this.bundle = bundle;
    }

    @Override
    public void ba(boolean isShowing) {
        System.out.println("......initAdsData  " + isShowing);
        Calldorado.a(activity, bundle);

    }
}
