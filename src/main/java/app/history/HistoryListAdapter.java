/*
 * Shows transfer-history entries in a RecyclerView, each a colon-separated string parsed by
 * HistoryItemViewHolder. The holder derives a File, a display name and a formatted size, flags
 * files that no longer exist and loads a thumbnail on CustomAsyncTask's pool: an app icon for
 * "/app:" entries, ImageLoaderTask for media type 2 and PicassoImageTask with a category icon
 * otherwise. A tap opens images and videos in the app's own activities and any other file through
 * a chooser, choosing by MIME type.
 */
package app.history;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.m24apps.sharefile.R;
import com.cytezo.shareall.activity.ImagePriview;
import com.cytezo.shareall.activity.VideoPlayer;
import com.cytezo.shareall.fmanager.utils.FileUtils;

import app.image.thumbs.CustomAsyncTask;
import app.image.thumbs.ImageLoaderTask;
import app.image.thumbs.PicassoImageTask;

import java.io.File;
import java.util.List;

public class HistoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<String> items;
    public Context mContext;

    public HistoryListAdapter(List<String> items, Context context) {
        mContext = context;
        this.items = items;
        // The constructor reads items.size(), so it needs a non-null list, while getItemCount
        // would report 0 for null.
        Log.d("HistoryListAdapter", "Hello HistoryListAdapter " + items.size());

    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        String item = null;
        if (holder instanceof HistoryItemViewHolder) {
            // The last row is flagged so its divider line is hidden.
            item = items.get(position);
            ((HistoryItemViewHolder) holder).updateData(item, position == items.size() - 1, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_history_list_item, null);
        return new HistoryItemViewHolder(mContext, view);
    }

    @Override
    public long getItemId(int i) {
        // Ids equal positions.
        return i;
    }

    private static class HistoryItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView dateText;
        public final TextView nameText;
        public final View lineView;
        public final TextView statusText;
        public final ImageView imageView;
        /**
         * Pixel size from a dimension resource, passed to both thumbnail loaders.
         */
        public final int imageSize;
        public Context mContext;
        /**
         * Set on each bind and read by onClick.
         */
        public File file;


        public HistoryItemViewHolder(Context context, View view) {
            super(view);
            view.setOnClickListener(this);
            mContext = context;
            dateText = view.findViewById(R.id.tv_last_transfer_date);
            nameText = view.findViewById(R.id.tv_device_name);
            statusText = view.findViewById(R.id.iv_file_status);
            imageView = view.findViewById(R.id.iv_device_image);
            lineView = view.findViewById(R.id.view_line);

            imageSize = imageView.getContext().getResources().getDimensionPixelSize(R.dimen.history_list_img_size);

        }

        public void updateData(String item, boolean last, int position) {
            String name = "";
            String lastTransferDate = "";

            Log.d("HistoryItemViewHolder", "Hello updateData " + item);

            file = null;
            boolean isApk = false;
            if (item.startsWith("/app:")) {
                isApk = true;
                // app entries carry the label at index 1, the path at index 2 and the size at index 4
                String[] split1 = item.split(":");
                name = split1[1];
                file = new File(split1[2]);
                lastTransferDate = FileUtils.formatSize(Long.parseLong(split1[4]));

            } else {
                // Plain entries are "path:size": "/sdcard/a.jpg:51200" gives a.jpg and the size
                // text for 51200; without a colon only the path is used and the size text stays
                // empty.
                String[] split1 = item.split(":");
                file = new File(split1[0]);
                name = file.getName();
                if (split1.length > 1)
                    lastTransferDate = FileUtils.formatSize(Long.parseLong(split1[1]));
            }

            nameText.setText(name);
            // The view named for a date shows the formatted size computed above.
            dateText.setText(lastTransferDate);
            lineView.setVisibility(last ? View.INVISIBLE : View.VISIBLE);
            // The status marker is shown only when the file is missing.
            statusText.setVisibility(file.exists() ? View.GONE : View.VISIBLE);
            if (isApk) {
                // The generic app icon is set first and replaced only when getAppIcon returns one.
                imageView.setImageResource(R.drawable.fmanager_ic_cat_app);
                Drawable icon = PicassoImageTask.getAppIcon(imageView.getContext(), file.getAbsolutePath());
                if (icon != null)
                    imageView.setImageDrawable(icon);
            } else {
                int mediaType = FileUtils.getMediaType(file);
                if (mediaType == 2) {
                    // The context is cast to Activity, so the adapter must be built with an
                    // Activity context for image rows.
                    new ImageLoaderTask((Activity) mContext, imageView, false, imageSize, position)
                            .executeOnExecutor(CustomAsyncTask.THREAD_POOL_EXECUTOR, file.getAbsolutePath());
                } else {
                    int categoryIcon = FileUtils.getCategoryIcon(mediaType);
                    new PicassoImageTask(mContext, imageView, imageSize, categoryIcon)
                            .executeOnExecutor(CustomAsyncTask.THREAD_POOL_EXECUTOR, file.getAbsolutePath());
                }
            }
        }

        @Override
        public void onClick(View v) {
            // A missing file only shows a toast, and nothing is opened.
            if (file != null && !file.exists()) {
                Toast.makeText(v.getContext(), "File not exist", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                // Exceptions from the MIME lookup or from starting an activity are printed and the
                // tap is ignored.
                String mimeType = FileUtils.getMimeType(file);
                if (mimeType.startsWith("image")) {
                    Intent i = new Intent(v.getContext(), ImagePriview.class);
                    i.putExtra("fileuri", file.getPath());

                    v.getContext().startActivity(i);
                } else if (mimeType.startsWith("video")) {
                    Intent i = new Intent(v.getContext(), VideoPlayer.class)
                            .putExtra("boolean_videogallery", true)
                            .putExtra("timedate", file.lastModified())
                            .putExtra("video", file.getAbsolutePath());

                    v.getContext().startActivity(i);
                } else
                    FileUtils.openFileWithChooser(v.getContext(), file.getAbsolutePath(), null);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }

}
