package ads.inhouse;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Callback;

import app.listener.BannerListener;
import app.model.AdProvider;

/**
 * Ends an in-house image banner's load: once the picture is in, the container gets its own copy
 * of it as background and the banner is reported loaded; a failed download is reported failed.
 */
public class InhouseImageCallback implements Callback {
    public final ImageView image;
    public final LinearLayout bannerContainer;
    public final BannerListener listener;
    public final String failure;

    public InhouseImageCallback(ImageView image, LinearLayout bannerContainer, BannerListener listener, String failure) {
        this.image = image;
        this.bannerContainer = bannerContainer;
        this.listener = listener;
        this.failure = failure;
    }

    @Override
    public void onSuccess() {
        bannerContainer.setOrientation(LinearLayout.HORIZONTAL);
        bannerContainer.setBackground(image.getDrawable().getConstantState().newDrawable());
        listener.onAdLoaded(bannerContainer);
    }

    @Override
    public void onError(Exception e) {
        listener.onAdFailed(AdProvider.ADS_INHOUSE, failure);
    }
}
