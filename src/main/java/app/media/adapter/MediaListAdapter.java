/*
 * Shows MediaInfo entries as list rows with a thumbnail, file name, date added and size. Binding
 * first sets the check overlay from whichever host activity is current, then picks the thumbnail
 * source by media type. Apps get their application icon, video gets an async PicassoImageTask from
 * the cover path, audio gets an ImageLoaderTask, and other types get a static category icon.
 * Clicks and long presses reach AdapterView-style listeners with the flat adapter position.
 */
package app.media.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.m24apps.sharefile.R;
import com.cytezo.shareall.activity.MainActivityV2;
import com.cytezo.shareall.activity.SendActivity;
import com.cytezo.shareall.fmanager.utils.FileUtils;

import app.filefetch.MediaInfo;
import app.image.thumbs.CustomAsyncTask;
import app.image.thumbs.ImageLoaderTask;
import app.image.thumbs.PicassoImageTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MediaListAdapter extends RecyclerView.Adapter<MediaListAdapter.ListViewHolder> {

    public List<MediaInfo> list = new ArrayList<>();
    public AdapterView.OnItemClickListener clickListener;
    public AdapterView.OnItemLongClickListener longClickListener;
    public Context mContext;
    public PackageManager packageManager;
    public int selectedPosition = -1;
    /**
     * Never assigned in this class. Callers set it directly, and it is passed as is to
     * ImageLoaderTask for audio rows.
     */
    public Fragment fragment;

    public MediaListAdapter(Context context, List<MediaInfo> list) {

        // A null context leaves list as the empty ArrayList, and mContext and packageManager null.
        if (context != null) {
            this.list = list;
            this.mContext = context;
            packageManager = context.getPackageManager();
        }
    }

    public List<MediaInfo> getList() {
        return list;
    }

    @Override
    public void onViewDetachedFromWindow(ListViewHolder holder) {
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

    public final void notifyItemClick(ListViewHolder holder) {
        if (this.clickListener != null) {
            // Passes null for the AdapterView. Position is read from the holder at click time, so
            // it reflects inserts and removals made since binding.
            this.clickListener.onItemClick(null, holder.itemView, holder.getAdapterPosition(), holder.getItemId());
        }
    }

    public final void notifyItemLongClick(ListViewHolder holder) {
        if (this.longClickListener != null) {
            this.longClickListener.onItemLongClick(null, holder.itemView, holder.getAdapterPosition(), holder.getItemId());
        }
    }

    /**
     * Stores the caller's list itself and rebinds every row.
     */
    public void setList(List<MediaInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fmanager_media_listrow, parent, false);

        return new ListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ListViewHolder holder, final int position) {
        // This is a path-keyed lookup. With any other host the overlay keeps its recycled
        // visibility.
        if (mContext instanceof MainActivityV2) {
            if (((MainActivityV2) mContext).isSelectedPath(list.get(position).getPath()) == true) {
                holder.checkOverlay.setVisibility(View.VISIBLE);
            } else {
                holder.checkOverlay.setVisibility(View.GONE);
            }
        } else if (mContext instanceof SendActivity) {
            if (((SendActivity) mContext).isFileSelectedByPath(list.get(position).getPath()) == true) {
                holder.checkOverlay.setVisibility(View.VISIBLE);
            } else {
                holder.checkOverlay.setVisibility(View.GONE);
            }
        }
        // type 4 entries are apps and show their application icon
        if (list.get(position).getMediaType() == 4) {
            Drawable appDrawable = packageManager.getApplicationIcon(list.get(position).getApplicationInfo());
            holder.thumbnail.setImageDrawable(appDrawable);
        } else if (list.get(position).getMediaType() == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) {
            // getDimension returns pixels as a float, and the cast truncates it. The value is used
            // for both edges, so the thumbnail is square, and it is also passed as the load size.
            int imgHeight = (int) mContext.getResources().getDimension(R.dimen.fm_list_img_height);
            holder.thumbnail.getLayoutParams().height = imgHeight;
            holder.thumbnail.getLayoutParams().width = imgHeight;
            new PicassoImageTask(mContext,
                    holder.thumbnail,
                    imgHeight,
                    FileUtils.getCategoryIcon(list.get(position).getMediaType()))
                    .executeOnExecutor(CustomAsyncTask.THREAD_POOL_EXECUTOR, new String[]{list.get(position).getCoverPath()});

        } else if (list.get(position).getMediaType() == MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO) {
            int imgHeight = (int) mContext.getResources().getDimension(R.dimen.fm_list_img_height);

            // Unlike video, audio rows keep the thumbnail's current layout size. The position is
            // also handed to the task.
            new ImageLoaderTask(fragment, holder.thumbnail, false, imgHeight, position)
                    .executeOnExecutor(CustomAsyncTask.THREAD_POOL_EXECUTOR, new String[]{list.get(position).getPath()});
        } else {
            // Remaining types get only the FileUtils category icon, with no background loading.
            holder.thumbnail.setImageResource(FileUtils.getCategoryIcon(list.get(position).getMediaType()));
        }

        // Name extraction is guarded, so a failure here is printed and the date and size below are
        // still set.
        try {
            holder.nameText.setText(list.get(position).getPath().substring(list.get(position).getPath().lastIndexOf("/") + 1));

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The view named pathView shows the formatted date added, upper-cased with the default
        // locale.
        holder.pathView.setText(FileUtils.formatDate(
                list.get(position).getDateAdded()).
                toUpperCase(Locale.getDefault()));
        holder.sizeView.setText(FileUtils.formatSize(list.get(position).getMediaSize()));
    }

    /**
     * Row holder; the whole row view takes both click and long click.
     */
    public class ListViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener {
        public CardView container;
        public ImageView thumbnail;
        public TextView nameText;
        public TextView pathView;
        public TextView sizeView;
        public FrameLayout checkOverlay;

        public ListViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            thumbnail = itemView.findViewById(R.id.img_category);
            nameText = itemView.findViewById(R.id.txt_medianame);
            pathView = itemView.findViewById(R.id.txt_mediapath);
            sizeView = itemView.findViewById(R.id.txt_mediasize);
            checkOverlay = (FrameLayout) itemView.findViewById(R.id.checkTextViewFromMediaChooserGridItemRowView);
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
            // Returning true keeps a click from following the long press when the finger lifts.
            return true;
        }
    }
}
