package app.ui;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Headers span the full grid width; items take whatever the adapter's getItemSpanSize returns.
 */
public class GridSpanLookup extends GridLayoutManager.SpanSizeLookup {
    private final SectionedGridAdapter<?> sectionAdapter;

    public GridSpanLookup(SectionedGridAdapter<?> sectionAdapter) {
        this.sectionAdapter = sectionAdapter;
    }

    @Override
    public int getSpanSize(int position) {
        if (sectionAdapter.isSectionHeader(position)) {
            // this is a section header, so fill
            return SectionedGridAdapter.getGridLayoutManager(sectionAdapter).getSpanCount();
        } else {
            // this is an item, decide how much of the grid each item should consume
            // determine the section and offset within the section for this position
            int[] sectionAndPosition = sectionAdapter.resolveItem(position);
            // find the position within the section
            int localPosition = position - (sectionAndPosition[0] + 1);

            return sectionAdapter.getItemSpanSize(SectionedGridAdapter.getGridLayoutManager(sectionAdapter).getSpanCount(), sectionAndPosition[0],
                    sectionAndPosition[1], localPosition);
        }
    }
}
