/*
 * Opens one item of an ImageGridAdapter in a full-screen viewer when its thumbnail is tapped.
 * Video and GIF paths go to PlayVideoActivity and all others go to ImageActivity, each with the
 * item's URI and position as extras. When the adapter's context is a ListImageActivity, it also
 * asks AdManager to show an ad after starting the viewer.
 */
package app.gallery.adapter;

import android.content.Intent;
import android.view.View;

import app.ads.AdManager;

import com.cytezo.shareall.duplicate_image_video.media.activity.ImageActivity;
import com.cytezo.shareall.duplicate_image_video.media.activity.ListImageActivity;
import com.cytezo.shareall.duplicate_image_video.media.activity.PlayVideoActivity;

public class GridItemClickListener implements View.OnClickListener {
    public final ImageGridAdapter adapter;
    public final String path;
    public final int position;

    public GridItemClickListener(ImageGridAdapter adapter, String path, int position) {
        this.adapter = adapter;
        this.path = path;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // This is the same substring test the adapters use to pick a thumbnail loader, so the
        // viewer chosen agrees with the overlay the cell showed.
        if (path.contains(".3gp") || path.contains(".mpg") || path.contains(".mpeg") || path.contains(".mpe")
                || path.contains(".mp4") || path.contains(".avi") || path.contains(".mkv") || path.contains(".gif")) {
            Intent i = new Intent(ImageGridAdapter.getContext(adapter), PlayVideoActivity.class);
            // The extra is read again from the adapter's list by position rather than taken from
            // path, and it is trimmed before sending.
            i.putExtra("video", adapter.items.get(position).getUri().trim());
            i.putExtra("position", position);
            ImageGridAdapter.getContext(adapter).startActivity(i);
        } else {
            Intent intent = new Intent(ImageGridAdapter.getContext(adapter), ImageActivity.class);
            intent.putExtra("image", adapter.items.get(position).getUri().trim());
            intent.putExtra("position", position);
            ImageGridAdapter.getContext(adapter).startActivity(intent);
        }
        if (ImageGridAdapter.getContext(adapter) instanceof ListImageActivity) {
            AdManager.getInstance().show((ListImageActivity) ImageGridAdapter.getContext(adapter),false);
        }
    }
}
