/*
 * Backs a sectioned RecyclerView grid of search results, where headers and sectionItems are
 * parallel lists indexed by section and each section's MediaInfo entries fill tiles three to a
 * row. The base SectionedGridAdapter drives binding: it asks for section and item counts, then
 * calls bindHeaderView or bindItemView with the section and in-section position. Each item tile
 * picks its thumbnail source from the media type and reads its checked state from the hosting
 * activity, so the adapter keeps no selection of its own. Clicks travel from the holder to the
 * adapter, which maps the adapter position back to section and position before calling the
 * registered listener.
 */
package app.media.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.m24apps.sharefile.R;
import com.cytezo.shareall.ShareAllApplication;
import com.cytezo.shareall.activity.ReceivedFilesActivityNew;
import com.cytezo.shareall.activity.SearchActivityNew;
import com.cytezo.shareall.fmanager.utils.FileUtils;

import app.filefetch.MediaInfo;
import app.image.thumbs.CustomAsyncTask;
import app.image.thumbs.ImageLoaderTask;
import app.image.thumbs.PicassoImageTask;
import app.ui.SectionedGridAdapter;

import java.util.List;

public class SearchGridAdapter extends SectionedGridAdapter<RecyclerView.ViewHolder> {

    /**
     * Header titles by section; the list may be shorter than sectionItems, since the section count
     * comes from sectionItems alone and bindHeaderView guards the index.
     */
    public List<String> headers;
    public List<List<MediaInfo>> sectionItems;
    public Context mContext;
    public PackageManager packageManager;
    public int columnWidth;
    public int selectedPosition = -1;
    public OnItemClickListener itemClickListener;
    public SearchGridAdapter.OnItemLongClickListener itemLongClickListener;

    public SearchGridAdapter(Context mContext, List<String> headers,
                             List<List<MediaInfo>> sectionItems) {
        this.headers = headers;
        this.sectionItems = sectionItems;
        this.mContext = mContext;

        packageManager = mContext.getPackageManager();

        // The screen width, less twice the horizontal space plus padding, is split three ways; for
        // example 1080 - 2 * (8 + 16) = 1032, and 1032 / 3 = 344 pixels per column.
        columnWidth = ShareAllApplication.width
                - 2
                * (mContext.getResources().getDimensionPixelSize(
                R.dimen.fm_grid_horizontalspace) + mContext.getResources()
                .getDimensionPixelSize(R.dimen.fm_grid_padding));

        // three columns per row
        columnWidth = columnWidth / 3;
    }

    @Override
    public int getSectionCount() {
        return sectionItems.size();
    }

    @Override
    public int getSectionItemCount(int section) {
        return sectionItems.get(section).size();
    }

    @Override
    public int getSubItemViewType(int i, int i2, int j) {
        return super.getSubItemViewType(i, i2, j);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        // View type -2 and any unrecognised type get the header layout, and only -1 gets the item
        // layout. The holder's class therefore follows from the view type, and the casts in the
        // bind methods rely on that.
        if (viewType == -2) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_grid_header,
                    parent, false);
            return new SearchGridAdapter.HeaderViewHolder(itemView);
        } else if (viewType == -1) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_grid_item,
                    parent, false);
            return new SearchGridAdapter.ItemViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_grid_header,
                    parent, false);
            return new SearchGridAdapter.HeaderViewHolder(itemView);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Stops any animation still running on the card once the view leaves the window, so it is
        // not carried into the next binding of this recycled holder.
        if (holder instanceof SearchGridAdapter.ItemViewHolder) {
            SearchGridAdapter.ItemViewHolder itemViewHolder = (SearchGridAdapter.ItemViewHolder) holder;
            itemViewHolder.clearAnimation();
        }
    }

    @Override
    public void bindHeaderView(RecyclerView.ViewHolder holder, int section) {
        SearchGridAdapter.HeaderViewHolder headerViewHolder = (SearchGridAdapter.HeaderViewHolder) holder;

        // A section equal to headers.size() falls back to the last header, so with three headers
        // section 3 becomes 2. Any other index outside the list leaves the title unset.
        if (section == headers.size())
            section--;

        if (section > -1 && headers.size() > 0 && section < headers.size()) {
            headerViewHolder.title.setText(headers.get(section));
        }
    }

    @Override
    public void bindItemView(RecyclerView.ViewHolder holder, int section,
                             int itemPosition, int absPosition) {
        SearchGridAdapter.ItemViewHolder itemHolder = (SearchGridAdapter.ItemViewHolder) holder;

        // The section must hold at least itemPosition + 1 entries, or the list lookup throws.
        itemHolder.bindItem(sectionItems.get(section).get(itemPosition),
                itemPosition, absPosition);

    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItemLongClickListener(SearchGridAdapter.OnItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    // Reports a click with the item's section and in-section position.
    public final void onItemClick(ItemViewHolder holder) {
        if (itemClickListener != null) {
            // getAdapterPosition is read for resolveItem and again for the listener, so both
            // values reflect the holder's current place in the adapter rather than the position it
            // was bound at.
            int[] sectionAndPosition = resolveItem(holder.getAdapterPosition());
            itemClickListener.onItemClick(holder.itemView, sectionAndPosition[0], sectionAndPosition[1],
                    holder.getAdapterPosition(), holder.getItemId());
        }
    }

    // Reports a long click with the item's section and in-section position.
    public final void onItemLongClick(ItemViewHolder holder) {
        if (itemLongClickListener != null) {
            int[] sectionAndPosition = resolveItem(holder.getAdapterPosition());
            itemLongClickListener.onItemLongClick(holder.itemView, sectionAndPosition[0], sectionAndPosition[1],
                    holder.getAdapterPosition(), holder.getItemId());
        }
    }

    /**
     * Receives the tapped tile's view, its section, its position inside that section, its flat
     * adapter position and the holder's item id.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int section, int position, int absolutePosition, long itemId);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int section, int position, int absolutePosition, long itemId);
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.header);
        }
    }

    /**
     * Each tile registers itself as the click and long-click listener on its root view and
     * forwards events to the adapter's onItemClick and onItemLongClick.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        public CardView container;
        public ImageView image;
        public TextView textView;
        public FrameLayout checkFrame;

        public ItemViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            image = itemView.findViewById(R.id.img_category);
            textView = itemView.findViewById(R.id.txt_medianame);
            checkFrame = itemView.findViewById(R.id.checkTextViewFromMediaChooserGridItemRowView);


            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);


            // The image and the check overlay both take the computed column width as their height,
            // so the overlay matches the thumbnail's height.
            image.getLayoutParams().height = columnWidth;
            checkFrame.getLayoutParams().height = columnWidth;
        }

        public void bindItem(MediaInfo info, int inSectionPosition, int absolutePosition) {

            // Media type 4 shows an icon resolved by the PackageManager, with 40 pixels of padding
            // on each side. The other branches reset padding to zero because a recycled holder may
            // still carry those 40 pixels.
            if (info.getMediaType() == 4) {
                image.setPadding(40, 40, 40, 40);

                if (info.getApplicationInfo() != null) {
                    // packageManager is set in the constructor and is re-read here only if the
                    // field has since been cleared.
                    if (packageManager == null)
                        packageManager = mContext.getPackageManager();


                    image.setImageDrawable(packageManager.getApplicationIcon(info.getApplicationInfo()));
                } else {
                    // With no ApplicationInfo, the package data is read from the item's own file
                    // path and the icon is resolved against it. Any failure, such as the file not
                    // being a readable package, leaves the image empty.
                    try {
                        PackageInfo packageInfo = mContext.getPackageManager()
                                .getPackageArchiveInfo(info.getPath(), PackageManager.GET_PERMISSIONS);
                        packageInfo.applicationInfo.sourceDir = info.getPath();
                        packageInfo.applicationInfo.publicSourceDir = info.getPath();

                        image.setImageDrawable(mContext.getPackageManager().getApplicationIcon(packageInfo.applicationInfo));
                    } catch (Exception ignored) {
                        image.setImageBitmap(null);
                    }
                }
            } else if (info.getMediaType() == 2) {

                image.setPadding(0, 0, 0, 0);
                // Media type 2 needs mContext to be an Activity, because the cast throws
                // otherwise. Loading runs on the shared thread pool, and the task is given one
                // third of the screen width.
                new ImageLoaderTask((Activity) mContext, image, false, ShareAllApplication.width / 3, absolutePosition)
                        .executeOnExecutor(CustomAsyncTask.THREAD_POOL_EXECUTOR, info.getPath());
            } else {

                image.setPadding(0, 0, 0, 0);
                // Every other media type goes through PicassoImageTask, which is given one third
                // of the screen width and the category icon that FileUtils returns for that type.
                new PicassoImageTask(mContext, image, ShareAllApplication.width / 3
                        , FileUtils.getCategoryIcon(info.getMediaType()))
                        .executeOnExecutor(CustomAsyncTask.THREAD_POOL_EXECUTOR, info.getPath());
            }

            // Media types 1 and 2 hide the caption and clear its text. Every other type shows the
            // title, which also restores a caption hidden by an earlier binding.
            if (info.getMediaType() == 2 || info.getMediaType() == 1) {
                textView.setVisibility(View.GONE);
                textView.setText("");
            } else {
                textView.setVisibility(View.VISIBLE);
                textView.setText(info.getTitle());
            }

            // Selection lives in the hosting activity: ReceivedFilesActivityNew and
            // SearchActivityNew are asked by path, and any other context hides the overlay. A
            // change in selection shows only after the item is bound again.
            if (mContext instanceof ReceivedFilesActivityNew &&
                    ((ReceivedFilesActivityNew) mContext).isSelected(info.getPath())) {
                checkFrame.setVisibility(View.VISIBLE);
            } else if (mContext instanceof SearchActivityNew &&
                    ((SearchActivityNew) mContext).isPathSelected(info.getPath())) {
                checkFrame.setVisibility(View.VISIBLE);
            } else {
                checkFrame.setVisibility(View.GONE);
            }
        }

        public void clearAnimation() {
            container.clearAnimation();
        }

        @Override
        public void onClick(View v) {
            onItemClick(this);
        }

        @Override
        public boolean onLongClick(View v) {
            onItemLongClick(this);
            // Returning true consumes the long press, so the tile's onClick does not also fire.
            return true;
        }
    }
}
