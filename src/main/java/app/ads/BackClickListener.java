/*
 * Forwards a click from a view to the promo screen's back handling, so that view closes the screen
 * the way the back key does.
 */
package app.ads;

import android.view.View;

import app.adshandler.FullPagePromo;

public class BackClickListener implements View.OnClickListener {
    public final FullPagePromo fullPagePromo;

    public BackClickListener(FullPagePromo fullPagePromo) {
        this.fullPagePromo = fullPagePromo;
    }

    @Override
    public void onClick(View v) {
        fullPagePromo.onBackPressed();
    }
}
