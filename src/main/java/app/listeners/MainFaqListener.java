package app.listeners;

import android.net.Uri;
import android.view.View;

import b.d.a.b_2;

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
        // The FAQ tap is logged before the page opens, with the view id as parameter.
        AnalyticsHelper.logEventWithParam(MainActivity.getAnalytics(activity), "FAQ", "AN_FAQ", v.getId());
        b_2.a_2 builder = new b_2.a_2();
        builder.Dc(b.i.b.a_2.E(activity, R.color.colorPrimary));
        builder.PA();
        b_2 customTabsIntent = builder.build();
        // Opens AppLinks.FAQ_URL with the intent built above.
        customTabsIntent.c(activity, Uri.parse(AppLinks.FAQ_URL));
    }
}
