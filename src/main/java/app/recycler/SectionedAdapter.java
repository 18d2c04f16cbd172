/*
 * Flattens a list of sections into RecyclerView positions: each section contributes a header row,
 * its item rows and, when hasFooter says so, a footer row. rebuildSections counts the rows,
 * allocates four parallel arrays and fills them, so each position maps to a section, an item index
 * and header/footer flags. getItemViewType, onCreateViewHolder and onBindViewHolder read these
 * arrays to route work to the subclass's header, item or footer methods. A data observer
 * registered in the constructor rebuilds the arrays on every change notification, and attaching to
 * a RecyclerView rebuilds them too.
 */
package app.recycler;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SectionedAdapter<H extends RecyclerView.ViewHolder,
        VH extends RecyclerView.ViewHolder, F extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    /**
     * Static entry point used by the nested observer; recomputes count and all position arrays
     * from the subclass's current section data.
     */
    public static void refreshPositions(SectionedAdapter adapter)
    {
        adapter.rebuildSections();
    }

    /**
     * The four arrays are parallel, indexed by adapter position and sized to count after a
     * rebuild; itemIndexes holds 0 for header and footer rows.
     */
    public int[] sectionIndexes = null;
    public int[] itemIndexes = null;
    public boolean[] isHeader = null;
    public boolean[] isFooter = null;
    /**
     * Row total from the last rebuild, not recomputed on read, so getItemCount reports 0 until the
     * first attach or change notification.
     */
    public int count = 0;

    public SectionedAdapter()
    {
        // Registering here means any notify call on this adapter rebuilds the position arrays from
        // the current section data.
        registerAdapterDataObserver(new DataChangeObserver());
    }

    @Override
    public int getItemCount()
    {
        return count;
    }

    @Override
    public int getItemViewType(int position)
    {
        if (sectionIndexes == null)
            rebuildSections();

        // For a header or footer row the item index read here is 0 and is not used.
        int section = sectionIndexes[position];
        int item = itemIndexes[position];

        if (isHeaderPosition(position))
            return getHeaderViewType(section);
        if (isFooterPosition(position))
            return getFooterViewType(section);

        // The default item type -3 differs from the header (-1) and footer (-2) types; an override
        // of getItemViewTypeAt returning -1 or -2 would be routed to the header or footer create
        // methods.
        return getItemViewTypeAt(section, item);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView)
    {
        super.onAttachedToRecyclerView(recyclerView);
        // Rebuilding on attach makes count match the section data before the first layout asks for
        // it.
        rebuildSections();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // No lazy rebuild here; the arrays come from attach or getItemViewType, and the unchecked
        // casts need the holder to be the type its create method returned for this row.
        int section = sectionIndexes[position];
        int item = itemIndexes[position];

        if (isHeaderPosition(position))
            bindHeaderViewHolder((H) holder, section, position);
        else if (isFooterPosition(position))
            bindFooterViewHolder((F) holder, section);
        else
            bindItemViewHolder((VH) holder, section, item, position);
    }


    public boolean isFooterPosition(int position)
    {
        if (isFooter == null)
            rebuildSections();

        return isFooter[position];
    }

    /**
     * onCreateViewHolder recognises footers only by -2, so overriding getFooterViewType with
     * another value sends footers to createItemViewHolder; the same holds for headers and -1.
     */
    public boolean isFooterViewType(int viewType)
    {
        return viewType == -2;
    }

    public boolean isHeaderPosition(int position)
    {
        if (isHeader == null)
            rebuildSections();

        return isHeader[position];
    }

    public boolean isHeaderViewType(int viewType)
    {
        return viewType == -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        if (isHeaderViewType(viewType))
            return createHeaderViewHolder(parent, viewType);

        if (isFooterViewType(viewType))
            return createFooterViewHolder(parent, viewType);

        return createItemViewHolder(parent, viewType);
    }

    public abstract void bindFooterViewHolder(F holder, int section);

    public abstract void bindHeaderViewHolder(H holder, int section, int position);

    public abstract void bindItemViewHolder(VH holder, int section, int item, int position);

    public abstract F createFooterViewHolder(ViewGroup parent, int viewType);

    public abstract H createHeaderViewHolder(ViewGroup parent, int viewType);

    public abstract VH createItemViewHolder(ViewGroup parent, int viewType);

    public int getFooterViewType(int section)
    {
        return -2;
    }

    public int getHeaderViewType(int section)
    {
        return -1;
    }

    public abstract int getItemCountInSection(int section);

    public int getItemViewTypeAt(int section, int item)
    {
        return -3;
    }

    public abstract boolean hasFooter(int section);

    public abstract int getSectionCount();

    /**
     * Example: two sections with 3 and 0 items and a footer only on the first give (1+3+1)+(1+0+0)
     * = 6 rows.
     */
    public final int computeItemCount()
    {
        int count = 0;
        int sections = getSectionCount();

        for (int section = 0; section < sections; ++section)
            count += 1 + getItemCountInSection(section) + (hasFooter(section) ? 1 : 0);

        return count;
    }

    public final void rebuildSections()
    {
        // Counting first sizes the arrays; fillPositions then needs getItemCountInSection and
        // hasFooter to answer as they did during counting, or it writes past the end or leaves
        // trailing slots unset.
        count = computeItemCount();
        allocateArrays(count);
        fillPositions();
    }

    public final void allocateArrays(int size)
    {
        sectionIndexes = new int[size];
        itemIndexes = new int[size];
        isHeader = new boolean[size];
        isFooter = new boolean[size];
    }

    // Each section takes a header row, its item rows and an optional footer row
    public final void fillPositions()
    {
        int position = 0;
        int section;
        int sections = getSectionCount();

        for (section = 0; section < sections; ++section)
        {
            // For the six-row example: 0 is header of section 0, 1 to 3 are items 0 to 2, 4 is its
            // footer, 5 is header of section 1.
            setPositionInfo(position++, true, false, section, 0);

            for (int item = 0; item < getItemCountInSection(section); ++item)
                setPositionInfo(position++, false, false, section, item);

            if (hasFooter(section))
                setPositionInfo(position++, false, true, section, 0);
        }
    }

    public final void setPositionInfo(int index, boolean isHeader, boolean isFooter, int section, int item)
    {
        this.isHeader[index] = isHeader;
        this.isFooter[index] = isFooter;

        sectionIndexes[index] = section;
        itemIndexes[index] = item;
    }

    /*
     * Nested classes
     */
    class DataChangeObserver extends RecyclerView.AdapterDataObserver
    {
        public DataChangeObserver()
        {
        }

        /**
         * Every callback ignores the reported range and does a full rebuild, so each notification
         * costs time proportional to the total row count.
         */
        @Override
        public void onItemRangeChanged(int positionStart, int itemCount)
        {
            refreshPositions(SectionedAdapter.this);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount)
        {
            refreshPositions(SectionedAdapter.this);

        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount)
        {
            refreshPositions(SectionedAdapter.this);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount)
        {
            refreshPositions(SectionedAdapter.this);
        }

        @Override
        public void onChanged()
        {
            refreshPositions(SectionedAdapter.this);
        }
    }
}
