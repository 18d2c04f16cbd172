/*
 * Runnable that passes its stored AdManager, context and exit listener to
 * AdManager.runDelayedFullAd when run, so that call can be posted for later.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

import app.listener.ExitListener;

public class DelayedFullAdRunnable implements Runnable {
    public final AdManager adManager; public final Context context; public final ExitListener listener;

    public DelayedFullAdRunnable(AdManager adManager, Context context, ExitListener listener) {
        this.adManager = adManager; this.context = context; this.listener = listener;
    }

    /**
     * The cast requires the stored Context to be an Activity; any other Context throws
     * ClassCastException here.
     */
    @Override public void run() { AdManager.runDelayedFullAd(adManager, (Activity) context, listener); }
}
