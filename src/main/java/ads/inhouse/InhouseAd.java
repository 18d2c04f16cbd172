package ads.inhouse;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * State shared by the in-house banner slots (header and slots one to five): the container the
 * banners go in, the link each slot opens on a tap, and the impression calls.
 */
public class InhouseAd {
    public static final String TAG = "InhouseAd";

    public final Context context;
    public final LinearLayout container;
    public String firstClickUrl;
    public String secondClickUrl;
    public String thirdClickUrl;
    public String fourthClickUrl;
    public String bannerHeaderClickUrl;

    public InhouseAd(Context context, LinearLayout container) {
        this.context = context;
        this.container = container;
    }

    public static LinearLayout getContainer(InhouseAd ad) {
        return ad.container;
    }

    public static String getFirstClickUrl(InhouseAd ad) {
        return ad.firstClickUrl;
    }

    public static String getSecondClickUrl(InhouseAd ad) {
        return ad.secondClickUrl;
    }

    public static String getThirdClickUrl(InhouseAd ad) {
        return ad.thirdClickUrl;
    }

    public static String getFourthClickUrl(InhouseAd ad) {
        return ad.fourthClickUrl;
    }

    public static String getBannerHeaderClickUrl(InhouseAd ad) {
        return ad.bannerHeaderClickUrl;
    }

    /**
     * Puts a WebView showing the HTML snippet into the given holder.
     */
    public static void renderHtml(InhouseAd ad, LinearLayout holder, String html) {
        WebView webView = new WebView(ad.context);
        webView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        webView.loadDataWithBaseURL(null, html == null ? "" : html, "text/html", "UTF-8", null);
        holder.addView(webView);
    }

    public static void trackFirstImpression(InhouseAd ad, String url) {
        track(url);
    }

    public static void trackSecondImpression(InhouseAd ad, String url) {
        track(url);
    }

    public static void trackThirdImpression(InhouseAd ad, String url) {
        track(url);
    }

    public static void trackFourthImpression(InhouseAd ad, String url) {
        track(url);
    }

    public static void trackFifthImpression(InhouseAd ad, String url) {
        track(url);
    }

    public static void trackBannerHeaderImpression(InhouseAd ad, String url) {
        track(url);
    }

    /**
     * Calls the impression address once, off the main thread; the answer is not read.
     */
    public static void track(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    Log.d(TAG, "impression " + url + " -> " + connection.getResponseCode());
                } catch (Exception e) {
                    Log.w(TAG, "impression not counted " + url, e);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }, "inhouse-impression").start();
    }
}
