/*
 * Opens the promo screen's link with a view intent when the link is set.
 */
package app.ads;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.adshandler.FullPagePromo;

public class PromoLinkClickListener implements View.OnClickListener {
    public final FullPagePromo fullPagePromo;

    public PromoLinkClickListener(FullPagePromo fullPagePromo) {
        this.fullPagePromo = fullPagePromo;
    }
    @Override
    public void onClick(View v) {
        try {
            // A null or empty link makes the click do nothing. Any exception while parsing or
            // launching, such as no app being able to handle the intent, is caught and ignored.
            if (FullPagePromo.getPromoLink(fullPagePromo) != null && !FullPagePromo.getPromoLink(fullPagePromo).isEmpty()) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(FullPagePromo.getPromoLink(fullPagePromo)));
                fullPagePromo.startActivity(intent);
            }
        } catch (Exception ignored) {
        }

    }
}
