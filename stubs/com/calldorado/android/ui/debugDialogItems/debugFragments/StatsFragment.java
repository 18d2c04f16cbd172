// Stand-in for the caller-ID SDK's debug statistics page: the counters the SDK keeps in its config.
package com.calldorado.android.ui.debugDialogItems.debugFragments;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;

public class StatsFragment extends DebugFragment {

    private TextView textView;

    public static StatsFragment newInstance() {
        return withName(new StatsFragment(), "Stats");
    }

    @Override
    public View createView(View view) {
        View page = createTextPage(stats());
        textView = (TextView) ((ScrollView) page).getChildAt(0);
        return page;
    }

    private String stats() {
        ClientConfig config = CalldoradoApplication.getInstance(getContext()).getClientConfig();
        return "Interstitial loaders added: " + config.getInterstitialLoaderCount()
                + "\nInterstitial timeouts: " + config.getInterstitialTimeoutCount()
                + "\nRepeated-call results shown: " + config.getShownCount()
                + "\nBan start time: " + config.getBanStartTime();
    }

    @Override
    public void onPageResumed() {
        if (textView != null) {
            textView.setText(stats());
        }
    }

    @Override
    public int getPageType() {
        return 3;
    }

    @Override
    public String getPageName() {
        return "Stats";
    }
}
