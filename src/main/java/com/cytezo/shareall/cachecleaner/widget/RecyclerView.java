/*
 * A RecyclerView that switches between itself and an optional empty view based on the adapter's
 * item count. setAdapter moves the single emptyObserver from the old adapter to the new one and
 * then refreshes, and setEmptyView refreshes too, so the two setters may be called in either
 * order.
 */
package com.cytezo.shareall.cachecleaner.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import ui.recycler.ListDataObserver;

public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {
    /**
     * One final instance is registered on each adapter in turn, so setAdapter can unregister
     * exactly the object it registered before.
     */
    public final androidx.recyclerview.widget.RecyclerView.AdapterDataObserver emptyObserver = new ListDataObserver(this);
    public View emptyView;

    public RecyclerView(final Context context) {
        super(context);
    }

    public RecyclerView(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public RecyclerView(final Context context, final AttributeSet attributeSet, final int defStyle) {
        super(context, attributeSet, defStyle);
    }

    // Shows the empty view instead of the list while the adapter has no items.
    public final void refreshEmptyState() {
        // If either the empty view or the adapter is missing, nothing changes and earlier
        // visibility stays as it was.
        if (this.emptyView != null && this.getAdapter() != null) {
            final boolean noData = this.getAdapter().getItemCount() == 0;
            this.emptyView.setVisibility(noData ? View.VISIBLE : View.GONE);
            this.setVisibility(noData ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void setAdapter(final androidx.recyclerview.widget.RecyclerView.Adapter adapter) {
        final androidx.recyclerview.widget.RecyclerView.Adapter oldAdapter = this.getAdapter();
        if (oldAdapter != null) {
            // Detach from the old adapter first so its later changes no longer reach
            // emptyObserver.
            oldAdapter.unregisterAdapterDataObserver(this.emptyObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(this.emptyObserver);
        }
        this.refreshEmptyState();
    }

    public void setEmptyView(final View emptyView) {
        this.emptyView = emptyView;
        this.refreshEmptyState();
    }
}
