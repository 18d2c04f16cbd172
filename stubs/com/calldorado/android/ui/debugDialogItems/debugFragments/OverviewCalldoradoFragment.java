// Stand-in for the caller-ID SDK's debug overview page: the SDK state and the client config.
package com.calldorado.android.ui.debugDialogItems.debugFragments;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;

public class OverviewCalldoradoFragment extends DebugFragment {

    private TextView textView;

    public static OverviewCalldoradoFragment newInstance() {
        return withName(new OverviewCalldoradoFragment(), "Overview");
    }

    @Override
    public View createView(View view) {
        View page = createTextPage(overview());
        textView = (TextView) ((ScrollView) page).getChildAt(0);
        return page;
    }

    private String overview() {
        ClientConfig config = CalldoradoApplication.getInstance(getContext()).getClientConfig();
        return "Started: " + config.isStarted()
                + "\nOpt-in accepted: " + config.isOptInAccepted()
                + "\nAccepted conditions: " + config.getAcceptedConditions()
                + "\nNon-premium: " + config.isNonPremium()
                + "\nAfter-call screen: " + config.isAftercallEnabled()
                + "\nServer: " + CalldoradoApplication.serverUrl
                + "\n\n" + config;
    }

    @Override
    public void onPageResumed() {
        if (textView != null) {
            textView.setText(overview());
        }
    }

    @Override
    public int getPageType() {
        return 0;
    }

    @Override
    public String getPageName() {
        return "Overview";
    }
}
