/*
 * ExitListener whose only callback is empty, so a loaded exit ad causes no reaction through it.
 */
package app.ads;

import app.listener.ExitListener;

public class EmptyFullAdListener implements ExitListener {
    public final AdManager adManager;

    public EmptyFullAdListener(AdManager adManager) { this.adManager = adManager; }

    @Override public void onExitAdLoaded() {}
}
