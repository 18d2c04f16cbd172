/*
 * Opens a tapped thumbnail from a GalleryGroupAdapter item in a viewer. Paths containing a video
 * or GIF extension start PlayVideoActivity with a "video" extra; the others start ImageActivity
 * with an "image" extra. The URI sent is looked up again in the adapter's groups by the stored
 * group and child indexes, so it reflects the list at tap time. Unlike GridItemClickListener, no
 * position extra is sent.
 */
package app.gallery.adapter;

import android.content.Intent;
import android.view.View;

import com.cytezo.shareall.duplicate_image_video.media.activity.ImageActivity;
import com.cytezo.shareall.duplicate_image_video.media.activity.PlayVideoActivity;
import com.cytezo.shareall.duplicate_image_video.media.activity.ScanImageActivity;

public class GroupImageClickListener implements View.OnClickListener {
    public final GalleryGroupAdapter adapter;
    public final String path;
    public final int groupIndex;
    public final int childIndex;


    public GroupImageClickListener(GalleryGroupAdapter adapter,String path,int groupindex,int childIndex) {
        this.adapter = adapter;
        this.path = path;
        this.groupIndex = groupindex;
        this.childIndex = childIndex;

    }

    @Override
    public void onClick(View v) {
        boolean isScanActivity =   GalleryGroupAdapter.getContext(adapter) instanceof ScanImageActivity;
        // The path captured at bind time picks the viewer, while the extra carries the trimmed URI
        // read from groups now. Both name the same item unless the groups changed after binding.
        if(path.contains(".3gp") ||path.contains(".mpg")||
                path.contains(".mpeg") ||path.contains(".mpe")||
                path.contains(".mp4")||path.contains(".avi")||
                path.contains(".mkv")||path.contains(".gif")) {


            Intent i = new Intent(GalleryGroupAdapter.getContext(adapter), PlayVideoActivity.class);
            i.putExtra("video", adapter.groups.get(groupIndex).get(childIndex).getUri().trim());
            GalleryGroupAdapter.getContext(adapter).startActivity(i);
        }else{

            Intent intent = new Intent(GalleryGroupAdapter.getContext(adapter), ImageActivity.class);
            intent.putExtra("image", adapter.groups.get(groupIndex).get(childIndex).getUri().trim());
            GalleryGroupAdapter.getContext(adapter).startActivity(intent);

        }




    }
}
