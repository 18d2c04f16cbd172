/*
 * Shows a list of images as full-width rows whose height is 60% of the screen height, with each
 * row's thumbnail loaded in the background. When the adapter is attached to a RecyclerView, it
 * reads the display size from the hosting Activity and stores thumbnailHeight. onCreateViewHolder
 * applies that height to every inflated row, and onBindViewHolder passes the same height and the
 * item's path to a ThumbnailLoadTask. The list given to the constructor is kept by reference, and
 * its size is the item count.
 */
package app.gallery;

import android.app.Activity;
import android.graphics.Point;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.m24apps.sharefile.R;

import app.duplicate.ui2.DuplicateImageFindTask.ImageInfo;
import app.duplicate.ui2.ThumbnailLoadTask;

import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ImageViewHolder> {

    public List<ImageInfo> data;
    public int             thumbnailHeight;

    public GalleryAdapter(List<ImageInfo> data) {
        this.data = data;
        System.out.println("GalleryAdapter.GalleryAdapter "+data);
    }


    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        // Each bind starts its own task on AsyncTask's shared thread pool, handing it the row's
        // ImageView, the target height and the path of the image at this position.
        new ThumbnailLoadTask(ImageViewHolder.getImage(holder), thumbnailHeight).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, data.get(position).getPath());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The RecyclerView's context must be an Activity, otherwise this cast throws
        // ClassCastException.
        Activity activity = (Activity) recyclerView.getContext();

        Point point = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(point);
        // Example: a display 2000 px tall gives Math.round(1200.0f) = 1200. Rows are sized and
        // thumbnails are loaded with this value, so it has to be set before any row is created.
        thumbnailHeight = Math.round(point.y * 0.6f);
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery, parent, false);
        // This replaces the inflated layout's own params, so every row fills the parent's width
        // and is exactly thumbnailHeight tall.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, thumbnailHeight));
        ImageViewHolder holder = new ImageViewHolder(view);
        return holder;
    }

    /**
     * Looks up the image and overlay views once per inflated row so binds can reuse them;
     * setOverlayColor paints the overlay's background.
     */
    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public View overlayView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            overlayView = itemView.findViewById(R.id.overlay);
        }

        public static ImageView getImage(ImageViewHolder holder) {
            return holder.image;
        }

        public void setOverlayColor(int color) {
            overlayView.setBackgroundColor(color);
        }
    }
}
