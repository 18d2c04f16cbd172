/*
 * Flattens sections of items into one RecyclerView position list in which each shown section
 * begins with a header row. getItemCount rebuilds a map from header positions to section indexes,
 * and the view-type, bind and span lookups all read that map, so they depend on getItemCount
 * having run for the current data. Subclasses supply counts and binding, and setGridLayoutManager
 * installs a GridSpanLookup so headers fill a whole row.
 */
package app.ui;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.List;

/**
 * Adapter that allows you to organize items into groups. Group elements are expected to be of
 * the same type while items (within a group) can be either of the same type as the header or
 * have a different layout.
 */
public abstract class SectionedGridAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * Keys are adapter positions of headers and values are section indexes; resolveItem relies on
     * the keys iterating in ascending order.
     */
    private final ArrayMap<Integer, Integer> sectionPositions = new ArrayMap<>();
    private GridLayoutManager gridLayoutManager;

    // should empty sections be displayed?
    protected boolean showEmptySections = false;

    public abstract int getSectionCount();

    public abstract int getSectionItemCount(int section);

    public abstract void bindHeaderView(VH holder, int section);

    public abstract void bindItemView(VH holder, int section, int item, int position);


    public int getSubItemViewType(int section, int item, int position) {
        return -1;
    }


    public int getHeaderViewType(int section) {
        return -2;
    }

    public int getItemSpanSize(int maxSpanCount, int section, int item, int position) {
        return 1;
    }

    public final boolean isSectionHeader(int position) {
        return sectionPositions.get(position) != null;
    }


    /**
     * Finds the nearest header before position and returns {section, index within section}. With
     * headers at 0 and 3 (section 2), position 5 gives head 3 and {2, 1}. When no header comes
     * before position, get(-1) yields null, unboxing throws, and the catch returns {0, 0}.
     */
    public int[] resolveItem(int position) {
        try {
            synchronized (sectionPositions) {
                Integer head = -1;

                for (Integer key : sectionPositions.keySet()) {
                    if (position > key) {
                        head = key;
                    } else {
                        break;
                    }
                }

                return new int[]{
                        sectionPositions.get(head),
                        position - head - 1
                };
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new int[]{0, 0};
    }

    @Override
    public final int getItemCount() {
        // Example: counts 2, 0, 3 with showEmptySections false put headers at 0 and 3, skip
        // section 1, and return 7.
        sectionPositions.clear();

        int totalCount = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            int itemCount = getSectionItemCount(section);

            if (showEmptySections || itemCount > 0) {
                sectionPositions.put(totalCount, section);

                totalCount += itemCount + 1;
            }
        }

        return totalCount;
    }

    @Override
    @Deprecated
    public final int getItemViewType(int position) {
        if (isSectionHeader(position)) {
            return getHeaderViewType(sectionPositions.get(position));
        } else {
            int[] indexes = resolveItem(position);
            // position - indexes[1] - 1 is this item's header position, and its index among the
            // headers counts the headers so far, so subPosition is the item's index across all
            // sections. For position 5 above, header 3 sits at index 1, giving 5 - 2 = 3.
            int subPosition = position - (sectionPositions.indexOfKey(position - indexes[1] - 1) + 1);

            return getSubItemViewType(indexes[0], indexes[1], subPosition);
        }
    }

    @Override
    @Deprecated
    public final void onBindViewHolder(@NonNull VH holder, int position) {
        StaggeredGridLayoutManager.LayoutParams params = null;
        // Grid params are replaced with staggered params so that setFullSpan can be called; any
        // other param type leaves params null and the view's params untouched.
        if (holder.itemView.getLayoutParams() instanceof GridLayoutManager.LayoutParams) {
            // setup the layout params for this view
            params = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else if (holder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            params = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
        }
        if (isSectionHeader(position)) {
            if (params != null)
                params.setFullSpan(true);
            bindHeaderView(holder, sectionPositions.get(position));
        } else {
            if (params != null)
                params.setFullSpan(false);
            // translate the position to a local section + offset
            int[] indexes = resolveItem(position);
            int subPosition = position - (sectionPositions.indexOfKey(position - indexes[1] - 1) + 1);

            bindItemView(holder, indexes[0], indexes[1], subPosition);
        }
        if (params != null)
            holder.itemView.setLayoutParams(params);
    }

    @Override
    @Deprecated
    public final void onBindViewHolder(@NonNull VH holder, int position, List<Object> payloads) {
        // The base class routes this call back to the two-argument bind, so payloads are not used.
        super.onBindViewHolder(holder, position, payloads);
    }

    public static GridLayoutManager getGridLayoutManager(SectionedGridAdapter<?> adapter) {
        return adapter.gridLayoutManager;
    }

    public final void setGridLayoutManager(GridLayoutManager gridLayoutManager) {
        this.gridLayoutManager = gridLayoutManager;

        // A null manager is stored, but the previous manager keeps whatever lookup it had.
        if (gridLayoutManager == null)
            return;

        gridLayoutManager.setSpanSizeLookup(new GridSpanLookup(this));
    }
}
