/*
 * Refreshes a custom RecyclerView's empty state when its adapter reports inserted ranges, removed
 * ranges or a full data change. Changed and moved ranges are not overridden here, so they keep the
 * base class's empty behaviour and trigger no refresh.
 */
package ui.recycler;

import androidx.recyclerview.widget.RecyclerView;

public class ListDataObserver extends RecyclerView.AdapterDataObserver {


    public final com.cytezo.shareall.cachecleaner.widget.RecyclerView recyclerView;

    public ListDataObserver(final com.cytezo.shareall.cachecleaner.widget.RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }


    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        recyclerView.refreshEmptyState();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        recyclerView.refreshEmptyState();
    }

    @Override
    public void onChanged() {
        recyclerView.refreshEmptyState();
    }
}
