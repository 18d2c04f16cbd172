// Stand-in for the caller-ID SDK's debug ad page: the interstitial loaders and their state.
package com.calldorado.android.ui.debugDialogItems.debugFragments;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calldorado.android.ad.interstitial.InterstitialController;
import com.calldorado.android.ad.interstitial.InterstitialSerialLoader;

public class AdFragment extends DebugFragment {

    private TextView textView;

    public static AdFragment newInstance() {
        return withName(new AdFragment(), "Ad");
    }

    @Override
    public View createView(View view) {
        View page = createTextPage(loaders());
        textView = (TextView) ((ScrollView) page).getChildAt(0);
        return page;
    }

    private String loaders() {
        StringBuilder sb = new StringBuilder("Interstitial allowed: ")
                .append(InterstitialController.isInterstitialAllowed(getContext()))
                .append("\nLoaders:");
        for (InterstitialSerialLoader loader : InterstitialController.getInstance(getContext()).getLoaderList()) {
            sb.append("\n\n").append(loader);
        }
        return sb.toString();
    }

    @Override
    public void onPageResumed() {
        if (textView != null) {
            textView.setText(loaders());
        }
    }

    @Override
    public int getPageType() {
        return 1;
    }

    @Override
    public String getPageName() {
        return "Ad";
    }
}
