/*
 * Handles the main delete button. It records the adapter's selected count on the activity and
 * checks whether any image is selected. If so, it opens the confirmation dialog wired to
 * DeleteButtonConfirmListener and shows an ad. Otherwise it shows a toast asking the user to
 * select images.
 */
package app.duplicate.ui2;

import android.view.View;
import android.widget.Toast;

import app.ads.AdManager;
import com.m24apps.sharefile.R;
import com.cytezo.shareall.imagefinder.DuplicateImageActivity;

public class DeleteButtonListener implements View.OnClickListener {
    public final DuplicateImageActivity activity;

    public DeleteButtonListener(DuplicateImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            // deleteCount is stored before the check, so it is written even when zero images are
            // selected.
            activity.deleteCount = DuplicateImageActivity.getAdapter(activity).getSelectedCount();
            if (DuplicateImageActivity.getAdapter(activity).getSelectedCount() > 0) {
                activity.showConfirmDialog(
                        DuplicateImageActivity.getAdapter(activity).getSelectedCount(),
                        new DeleteButtonConfirmListener(this));
                // The ad is requested right after the dialog is shown, only on the path that has a
                // selection.
                AdManager.getInstance().showAd(activity, false);
            } else {
                Toast.makeText(activity, activity.getString(R.string.select_images), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any exception in this handler is printed and the click is otherwise ignored.
            e.printStackTrace();
        }
    }
}
