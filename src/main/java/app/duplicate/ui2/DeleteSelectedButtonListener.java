/*
 * Handles a delete-selected button in the same way as DeleteButtonListener but without an ad. It
 * stores the selected count on the activity and shows a confirmation dialog when the count is
 * positive. With no selection it shows a toast asking the user to select images.
 */
package app.duplicate.ui2;

import android.view.View;
import android.widget.Toast;

import com.m24apps.sharefile.R;
import com.cytezo.shareall.imagefinder.DuplicateImageActivity;

public class DeleteSelectedButtonListener implements View.OnClickListener {
    public final DuplicateImageActivity activity;

    public DeleteSelectedButtonListener(DuplicateImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            this.activity.deleteCount = DuplicateImageActivity.getAdapter(this.activity).getSelectedCount();
            if (DuplicateImageActivity.getAdapter(this.activity).getSelectedCount() > 0) {
                activity.showConfirmDialog(DuplicateImageActivity.getAdapter(this.activity).getSelectedCount(), new DeleteSelectedConfirmListener(this));
            } else {
                Toast.makeText(this.activity, this.activity.getString(R.string.select_images), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Exceptions are printed and the click has no further effect.
            e.printStackTrace();
        }
    }
}
