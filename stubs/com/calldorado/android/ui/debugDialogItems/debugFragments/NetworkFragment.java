// Stand-in for the caller-ID SDK's debug network page: the stored network callbacks, one row each
// (NetworkDebugAdapter).
package com.calldorado.android.ui.debugDialogItems.debugFragments;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calldorado.android.ui.debugDialogItems.DebugConfigLoader;

import app.consent.NetworkDebugAdapter;

public class NetworkFragment extends DebugFragment {

    private NetworkDebugAdapter adapter;

    public static NetworkFragment newInstance() {
        return withName(new NetworkFragment(), "Network");
    }

    @Override
    public View createView(View view) {
        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new NetworkDebugAdapter(getContext(), DebugConfigLoader.getStoredNetworkList(getContext()));
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    @Override
    public void onPageResumed() {
        if (adapter != null) {
            adapter.setItems(DebugConfigLoader.getStoredNetworkList(getContext()));
        }
    }

    @Override
    public int getPageType() {
        return 4;
    }

    @Override
    public String getPageName() {
        return "Network";
    }
}
