/*
 * Draws the theme's list divider below each visible RecyclerView row, except ad rows whose view
 * type is 0. The drawable comes from android.R.attr.listDivider at construction, and onDraw
 * stretches it across the parent's padded width just under each qualifying child.
 */
package ui.recycler;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.firebase.adapter.CampaignAdapter;

public class DividerDecoration extends RecyclerView.ItemDecoration {

    public static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    public Drawable mDivider;

    public DividerDecoration(Context context) {
        // The TypedArray is recycled once the drawable has been read from it.
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        a.recycle();
    }

    // ad rows of view type 0 get no divider
    public final boolean shouldDrawDivider(View child, RecyclerView parent){
        RecyclerView.ViewHolder holder = parent.getChildViewHolder(child);
        // Only this combination skips the divider; an AdViewHolder with any other view type gets
        // one, and so does every other holder.
        if (holder instanceof CampaignAdapter.AdViewHolder) {
            if (holder.getItemViewType() == 0){
                return false;
            }
        }
        return true;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            if (shouldDrawDivider(child, parent)) {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The bottom margin and translationY place the divider under the child as it is
                // drawn, so the divider follows the row during item animations. Example: bottom
                // 300, margin 8 and translation -20 give a top of 288.
                final int top = child.getBottom() + params.bottomMargin + (int) ViewCompat.getTranslationY(child);
                final int bottom = top + mDivider.getIntrinsicHeight();
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        }
    }
}
