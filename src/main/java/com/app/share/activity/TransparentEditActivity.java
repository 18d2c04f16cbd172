/*
 * Shows one of two screens chosen by intent extras. With clickType "web", a WebView loads the
 * iframe extra and keeps later navigation inside itself, and only http and https URLs pass
 * isWebUrl. Otherwise the screen shows a Picasso-loaded banner and a card wired to
 * TransparentEditClickListener. The clickurl extra is kept for getClickUrl, and openInBrowser
 * hands a URL to another app, then closes this screen.
 */
package com.app.share.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.m24apps.sharefile.R;
import com.squareup.picasso.Picasso;

import app.share.handler.TransparentEditClickListener;

public class TransparentEditActivity extends Activity {


    /**
     * Filled in onCreate from the "clickurl" extra; null before that or when the extra is absent.
     */
    public String clickUrl;

    public static String getClickUrl(TransparentEditActivity activity) {
        return activity.clickUrl;
    }

    /**
     * finish() runs only if startActivity succeeds; when no app handles the URI, the exception is
     * swallowed and the screen stays open.
     */
    public void openInBrowser(Context context,String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            finish();
        } catch (Exception ignored) {

        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        Intent intent = getIntent();
        clickUrl = intent.getStringExtra("clickurl");
        String bannerurl = intent.getStringExtra("bannerurl");
        String clickType = intent.getStringExtra("clickType");
        String iframe = intent.getStringExtra("iframe");

        // The intent must carry clickType, since a missing extra makes this call throw; matching
        // ignores case, so "WEB" also picks the web layout.
        if (clickType.equalsIgnoreCase("web")){
            setContentView(R.layout.trans_edit_web);
            WebView web = findViewById(R.id.webView);
            web.getSettings().setAllowFileAccess(false);
            web.getSettings().setAllowContentAccess(false);
            if (isWebUrl(iframe)) {
                web.loadUrl(iframe);
            }
            web.getSettings().setJavaScriptEnabled(true);
            web.getSettings().setBuiltInZoomControls(true);
            web.getSettings().setDomStorageEnabled(true);
            web.getSettings().setDisplayZoomControls( false);

            web.setWebViewClient(new UrlWebViewClient());
        }else {
            setContentView(R.layout.trans_edit);
            CardView retry = findViewById(R.id.cardView_dp);
            ImageView banner = findViewById(R.id.image1);

            if (bannerurl != null) {
                Picasso.get().load(bannerurl).into(banner);
            }

            retry.setOnClickListener(new TransparentEditClickListener(this));

        }
    }

    // Keeps navigation inside the WebView instead of handing it to another app.
    private class UrlWebViewClient extends WebViewClient {

        /**
         * Returning true stops the WebView from handling URLs itself; http or https links reload
         * here, and other schemes, such as mailto:, are dropped.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (isWebUrl(url)) {
                view.loadUrl(url);
            }
            return true;
        }
    }

    private static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

}
