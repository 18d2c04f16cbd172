/*
 * Opens the full-screen gallery for a tapped thumbnail. It first shows an ad, then stores the
 * tapped index and the whole group's image list in the shared GalleryDataHolder. Finally it starts
 * GalleryActivity, which can read that holder.
 */
package app.duplicate.ui2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.ads.AdManager;
import app.gallery.GalleryDataHolder;
import com.cytezo.shareall.imagefinder.gallery.GalleryActivity;

public class ImageClickListener implements View.OnClickListener {
    public final DuplicateAdapter adapter;
    public final int imageIndex;
    public final int sectionIndex;

    public ImageClickListener(DuplicateAdapter adapter, int imageIndex, int sectionIndex) {
        this.adapter = adapter;
        this.imageIndex = imageIndex;
        this.sectionIndex = sectionIndex;
    }

    @Override
    public void onClick(View view) {
        AdManager.getInstance().showAd((Activity) this.adapter.context, false);
        // The index and data go into the singleton before startActivity, so they are in place when
        // the gallery starts.
        GalleryDataHolder.get().index = this.imageIndex;
        GalleryDataHolder.get().setData(this.adapter.sections.get(this.sectionIndex).getImages());
        Intent intent = new Intent(this.adapter.context, GalleryActivity.class);
        this.adapter.context.startActivity(intent);
    }
}
