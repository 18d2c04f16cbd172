/*
 * Opens the FAQ page in a Custom Tab when clicked, after logging an FAQ analytics event that
 * carries the clicked view's id.
 */
package app.listeners;

import android.net.Uri;
import android.view.View;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.m24apps.sharefile.R;
import com.cytezo.shareall.activity.MainActivity;

import app.analytics.AnalyticsHelper;
import app.config.AppLinks;

public class MainFaqListener implements View.OnClickListener {

  public final MainActivity activity;

  public MainFaqListener(MainActivity activity){
    this.activity = activity;
  }

    @Override
    public void onClick(View v) {
        // The event is logged before the tab is built, so it is recorded even if the launch later
        // fails.
        AnalyticsHelper.logEventWithParam(MainActivity.getAnalytics(activity), "FAQ", "AN_FAQ", v.getId());
        // The tab's toolbar uses the app's primary colour and gets the default share menu item.
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(ContextCompat.getColor(activity, R.color.colorPrimary));
        builder.addDefaultShareMenuItem();
        CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.launchUrl(activity, Uri.parse(AppLinks.FAQ_URL));
    }
}
