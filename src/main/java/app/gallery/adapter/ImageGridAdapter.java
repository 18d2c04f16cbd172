/*
 * Backs a GridView with a flat list of media items, showing a thumbnail per cell and a play
 * overlay for videos and GIFs. getView reuses cell views through a holder kept in the view's tag.
 * It loads the thumbnail with Glide or MediaUtils.loadImage depending on the path and attaches a
 * GridItemClickListener that opens the item. Positions double as item ids.
 */
package app.gallery.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.m24apps.sharefile.R;

import app.media.settings.MediaUtils;
import app.selection.SelectionItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.io.File;
import java.util.List;

public class ImageGridAdapter extends BaseAdapter {
    public Context context;
    public List<SelectionItem> items;

    public ImageGridAdapter(Context context, List<SelectionItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        GridViewHolder holder = null;
        // A null view means there is no cell to recycle, so the layout is inflated and its child
        // views are cached in a GridViewHolder. Recycled cells skip the lookups by reading that
        // holder back from the tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.dp_gridviewadapter, parent, false);
            holder = new GridViewHolder();
            holder.thumbnail = (ImageView) view
                    .findViewById(R.id.image_view_grid);
            holder.icon = (LinearLayout) view
                    .findViewById(R.id.dm_videoplay_bg);

            view.setTag(holder);
        } else {
            holder = (GridViewHolder) view.getTag();
        }

        // The trimmed path drives both the loader choice and the click listener, while
        // MediaUtils.loadImage is given the untrimmed URI.
        String path=items.get(position).getUri().trim();
        System.out.println("path11"+path);
        if(path.contains(".3gp") ||path.contains(".mpg")||
                path.contains(".mpeg") ||path.contains(".mpe")||
                path.contains(".mp4")||path.contains(".avi")||
                path.contains(".mkv")||path.contains(".gif")) {


            RequestBuilder<Drawable> glideRequest = Glide.with(context).load(new File(path));
            glideRequest.thumbnail(0.5f);
            // Glide reads the file with the memory cache skipped, and the play overlay marks the
            // cell as a video or GIF.
            glideRequest.skipMemoryCache(true).into(holder.thumbnail);

            holder.icon.setVisibility(View.VISIBLE);


        }else{
            MediaUtils.loadImage(context, items.get(position).getUri(), holder.thumbnail, true);
            holder.icon.setVisibility(View.GONE);
        }

        // A fresh listener is attached on every call, since a recycled cell may now show another
        // position.
        holder.thumbnail.setOnClickListener(new GridItemClickListener(this,path,position));

        return view;
    }

    private static class GridViewHolder {
        public ImageView thumbnail;
        public LinearLayout icon;
    }

    /**
     * Static accessor the click listener uses to start activities from this adapter's context.
     */
    public static Context getContext(ImageGridAdapter adapter) {
        return adapter.context;
    }
}
