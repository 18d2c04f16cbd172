/*
 * Gives every RecyclerView child the same pixel spacing on all four sides, so two neighbouring
 * items sit two spacings apart and an edge item sits one spacing from the parent.
 */
package app.media.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    public final int spacing;

    public GridSpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = spacing;
        outRect.right = spacing;
        outRect.left = spacing;
        outRect.top = spacing;
    }
}
