/*
 * Shows a flat list of MediaInfo entries as square grid cells, sized so three fit across the
 * screen width. Binding sizes the thumbnail and check overlay for the entry's type and sets
 * overlay visibility from the hosting MainActivityV2 or SendActivity. It then fills the thumbnail:
 * app icons come straight from the package manager, while video, image and other types start a
 * PicassoImageTask on the shared thread pool. The name shown is the part of the path after the
 * last slash, and clicks and long presses go to AdapterView-style listeners with the flat
 * position.
 */
package app.media.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.m24apps.sharefile.R;
import com.cytezo.shareall.ShareAllApplication;
import com.cytezo.shareall.activity.MainActivityV2;
import com.cytezo.shareall.activity.SendActivity;
import com.cytezo.shareall.fmanager.utils.FileUtils;

import app.filefetch.MediaInfo;
import app.image.thumbs.CustomAsyncTask;
import app.image.thumbs.PicassoImageTask;

import java.util.ArrayList;
import java.util.List;

public class MediaGridAdapter extends RecyclerView.Adapter<MediaGridAdapter.GridViewHolder> {

    public List<MediaInfo> list = new ArrayList<>();
    public AdapterView.OnItemClickListener clickListener;
    public AdapterView.OnItemLongClickListener longClickListener;
    public Context mContext;
    public PackageManager packageManager;
    /**
     * Pixels subtracted from the cell size for app entries. With itemSize 344, for example, an app
     * icon is drawn at 224 by 224.
     */
    public int imageInset = 120;
    public int selectedPosition = -1;
    /**
     * Cell edge in pixels, fixed once in the constructor. It stays 0 when the context was null.
     */
    public int itemSize;
    /**
     * Read only when a GridViewHolder is created. Changing it affects holders built afterwards,
     * not those already on screen.
     */
    public boolean showNames = true;

    public MediaGridAdapter(Context context, List<MediaInfo> list) {
        // With a null context nothing is set: list stays the empty ArrayList, and mContext and
        // packageManager stay null.
        if (context != null) {
            this.list = list;
            this.mContext = context;
            packageManager = context.getPackageManager();
            // three columns share the screen width minus padding and spacing
            int padding = mContext.getResources().getDimensionPixelSize(R.dimen.fm_grid_padding);
            int spacing = mContext.getResources().getDimensionPixelSize(R.dimen.fm_grid_horizontalspace);
            int width;
            // E.g. width 1080 with padding 16 and spacing 8 gives 1080 - 48 = 1032, so itemSize is
            // 1032 / 3 = 344. Integer division drops any remainder.
            width = ShareAllApplication.width - (padding + spacing) * 2;
            itemSize = width / 3;
        }
    }

    public List<MediaInfo> getList() {
        return list;
    }

    /**
     * Scales a size by xdpi / 160 (DENSITY_DEFAULT), e.g. 10 at xdpi 320 gives 20, and type 4
     * always gives 0. Every call in this class passes 0, so the result is 0 for all types and the
     * overlay edge equals the thumbnail edge.
     */
    public int dpToPx(int actualSize, int type) {
        // type 4 entries are apps and get no inset
        if (type != 4) {
            Resources r = mContext.getResources();
            return Math.round(actualSize * (r.getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT));
        }
        return 0;
    }

    public void setShowNames(boolean showNames) {
        this.showNames = showNames;
    }

    @Override
    public void onViewDetachedFromWindow(GridViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.clearAnimation();
    }

    public MediaInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        clickListener = listener;
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public final void notifyItemClick(GridViewHolder holder) {
        if (this.clickListener != null) {
            // The AdapterView argument is always null, so listeners must not rely on it. Position
            // is the holder's current adapter position.
            this.clickListener.onItemClick(null, holder.itemView, holder.getAdapterPosition(), holder.getItemId());
        }
    }

    public final void notifyItemLongClick(GridViewHolder holder) {
        if (this.longClickListener != null) {
            this.longClickListener.onItemLongClick(null, holder.itemView, holder.getAdapterPosition(), holder.getItemId());
        }
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to it show only after
     * another notify call.
     */
    public void setList(List<MediaInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public MediaGridAdapter.GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fmanager_media_gridrow, parent, false);

        return new GridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GridViewHolder holder, final int position) {

        MediaInfo mediaInfo = list.get(position);
        // app entries (type 4) are drawn smaller than the cell
        if (mediaInfo.getMediaType() == 4) {
            holder.thumbnail.getLayoutParams().height = itemSize - imageInset;
            holder.thumbnail.getLayoutParams().width = itemSize - imageInset;
            holder.checkOverlay.getLayoutParams().height = itemSize - imageInset - dpToPx(0, mediaInfo.getMediaType());
            holder.checkOverlay.getLayoutParams().width = itemSize - imageInset - dpToPx(0, mediaInfo.getMediaType());
        } else {
            holder.thumbnail.getLayoutParams().height = itemSize;
            holder.thumbnail.getLayoutParams().width = itemSize;
            holder.checkOverlay.getLayoutParams().height = itemSize - dpToPx(0, mediaInfo.getMediaType());
            holder.checkOverlay.getLayoutParams().width = itemSize - dpToPx(0, mediaInfo.getMediaType());
        }

        // Selection is keyed by plain path here. With any other host the overlay keeps its
        // recycled visibility.
        if (mContext instanceof MainActivityV2) {
            if (((MainActivityV2) mContext).isSelectedPath(mediaInfo.getPath()) == true) {
                holder.checkOverlay.setVisibility(View.VISIBLE);
            } else {
                holder.checkOverlay.setVisibility(View.GONE);
            }
        } else if (mContext instanceof SendActivity) {
            if (((SendActivity) mContext).isFileSelectedByPath(mediaInfo.getPath()) == true) {
                holder.checkOverlay.setVisibility(View.VISIBLE);
            } else {
                holder.checkOverlay.setVisibility(View.GONE);
            }
        }


        if (mediaInfo.getMediaType() == 4) {
            ((FrameLayout.LayoutParams) holder.thumbnail.getLayoutParams()).gravity = Gravity.CENTER;
            // Entries without ApplicationInfo get a transparent drawable, so a recycled cell does
            // not keep showing an earlier image.
            if (mediaInfo.getApplicationInfo() != null) {
                holder.thumbnail.setImageDrawable(packageManager.getApplicationIcon(mediaInfo.getApplicationInfo()));
            } else {
                holder.thumbnail.setImageResource(R.drawable.fm_transparent);
            }

        } else if (mediaInfo.getMediaType() == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) {
            // Videos load from the cover path, not the video file. itemSize is passed as the
            // target size, together with the category icon for the type.
            new PicassoImageTask(mContext, holder.thumbnail,
                    itemSize,
                    FileUtils.getCategoryIcon(mediaInfo.getMediaType()))
                    .executeOnExecutor(CustomAsyncTask.THREAD_POOL_EXECUTOR, new String[]{list.get(position).getCoverPath()});
        } else if (mediaInfo.getMediaType() == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE) {
            new PicassoImageTask(mContext, holder.thumbnail,
                    itemSize,
                    FileUtils.getCategoryIcon(mediaInfo.getMediaType()))
                    .executeOnExecutor(CustomAsyncTask.THREAD_POOL_EXECUTOR, new String[]{list.get(position).getPath()});
        } else {
            // Other types pass a one-element array holding null instead of a path.
            new PicassoImageTask(mContext, holder.thumbnail,
                    itemSize,
                    FileUtils.getCategoryIcon(mediaInfo.getMediaType()))
                    .executeOnExecutor(CustomAsyncTask.THREAD_POOL_EXECUTOR, new String[1]);
        }

        // E.g. "/sdcard/DCIM/a.jpg" shows "a.jpg". A path with no slash gives lastIndexOf -1, so
        // the whole path is shown.
        holder.nameText.setText(list.get(position).getPath().substring(mediaInfo.getPath().lastIndexOf("/") + 1));
    }

    /**
     * Holder for one cell; the whole cell view receives both click and long click.
     */
    public class GridViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener {
        public CardView container;
        public ImageView thumbnail;
        public TextView nameText;
        public FrameLayout checkOverlay;

        public GridViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            thumbnail = itemView.findViewById(R.id.img_category);
            nameText = itemView.findViewById(R.id.txt_medianame);
            checkOverlay = (FrameLayout) itemView.findViewById(R.id.checkTextViewFromMediaChooserGridItemRowView);
            if (!showNames) nameText.setVisibility(View.GONE);

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);

        }

        public void clearAnimation() {
            container.clearAnimation();
        }

        @Override
        public void onClick(View v) {
            notifyItemClick(this);
        }

        @Override
        public boolean onLongClick(View v) {
            notifyItemLongClick(this);
            // Returning true consumes the long press, so lifting the finger does not also
            // deliver onClick.
            return true;
        }
    }
}
