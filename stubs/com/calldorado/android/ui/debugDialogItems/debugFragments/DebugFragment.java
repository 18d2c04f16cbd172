// Stand-in for the caller-ID SDK's debug page base (com.calldorado.android.ui.debugDialogItems.debugFragments.DebugFragment):
// one tab of DebugActivity, built in code by createView.
package com.calldorado.android.ui.debugDialogItems.debugFragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calldorado.android.ui.debugDialogItems.DebugConfigLoader;

public abstract class DebugFragment extends Fragment {

    /** Builds the page; view is the pager the page goes into. */
    public abstract View createView(View view);

    /** Called when the page is swiped to again. */
    public abstract void onPageResumed();

    public abstract int getPageType();

    public abstract String getPageName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(container);
    }

    /** A thin grey line between sections. */
    public View createSeparator() {
        View separator = new View(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Math.max(1, (int) getResources().getDisplayMetrics().density));
        int margin = (int) (8 * getResources().getDisplayMetrics().density);
        params.setMargins(0, margin, 0, margin);
        separator.setLayoutParams(params);
        separator.setBackgroundColor(Color.LTGRAY);
        return separator;
    }

    /** A page of plain text in the debug screen's scroll view. */
    protected View createTextPage(String text) {
        ScrollView scrollView = DebugConfigLoader.createScrollView(getContext());
        TextView textView = new TextView(getContext());
        textView.setTextColor(Color.BLACK);
        textView.setText(text);
        scrollView.addView(textView);
        return scrollView;
    }

    protected static <T extends DebugFragment> T withName(T fragment, String name) {
        Bundle b = new Bundle();
        b.putString("PAGE_NAME_KEY", name);
        fragment.setArguments(b);
        return fragment;
    }
}
