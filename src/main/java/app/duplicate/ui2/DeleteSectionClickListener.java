/*
 * Handles the delete icon in a group header. It counts only that group's selected images under the
 * adapter's current mode. With one or more selected, it asks for confirmation through
 * ConfirmDeleteSectionListener. With none, it shows a toast asking the user to select images.
 */
package app.duplicate.ui2;

import android.view.View;
import android.widget.Toast;

import com.m24apps.sharefile.R;
import com.cytezo.shareall.imagefinder.DuplicateImageActivity;
import app.duplicate.ui2.DuplicateImageFindTask.DuplicateGroup;

public class DeleteSectionClickListener implements View.OnClickListener {
    public final DuplicateAdapter adapter;
    public final DuplicateGroup section;

    public DeleteSectionClickListener(DuplicateAdapter adapter, DuplicateGroup section) {
        this.adapter = adapter;
        this.section = section;
    }

    @Override
    public void onClick(View view) {


        // countSelected follows bestPickMode: it counts images with isLowPriority false in that
        // mode and images with isKept true otherwise.
        int count = this.adapter.countSelected(this.section);
        if (count > 0) {
            ((DuplicateImageActivity) this.adapter.context).showConfirmDialog(count, new ConfirmDeleteSectionListener(this));
        } else {
            Toast.makeText(this.adapter.context, this.adapter.context.getString(R.string.select_images), Toast.LENGTH_SHORT).show();
        }
    }
}
