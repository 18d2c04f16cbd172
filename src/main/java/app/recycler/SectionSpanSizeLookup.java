/*
 * Tells a GridLayoutManager how many columns each adapter position spans, asking the
 * SectionedAdapter whether that position is a header or footer row.
 */
package app.recycler;

import androidx.recyclerview.widget.GridLayoutManager;

public class SectionSpanSizeLookup extends GridLayoutManager.SpanSizeLookup
{
    public SectionedAdapter<?, ?, ?> adapter = null;
    public GridLayoutManager layoutManager = null;

    public SectionSpanSizeLookup(SectionedAdapter<?, ?, ?> adapter, GridLayoutManager layoutManager)
    {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    // Headers and footers span the full row, items take one span
    @Override
    public int getSpanSize(int position)
    {
        // Example: with a span count of 3, a header row fills all 3 columns, while three
        // consecutive item rows share one grid row.
        return adapter.isHeaderPosition(position) || adapter.isFooterPosition(position) ? layoutManager.getSpanCount() : 1;
    }
}
