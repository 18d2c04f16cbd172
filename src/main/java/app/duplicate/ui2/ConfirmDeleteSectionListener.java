/*
 * Handles the confirm button of the per-group delete dialog. It deletes the group's selected files
 * through the adapter and refreshes the list and selection summary. It then finishes the activity
 * and posts an empty runnable for 450 ms later.
 */
package app.duplicate.ui2;

import android.content.DialogInterface;
import android.os.Handler;

import com.cytezo.shareall.imagefinder.DuplicateImageActivity;

public class ConfirmDeleteSectionListener implements DialogInterface.OnClickListener {
    public final DeleteSectionClickListener clickListener;

    public ConfirmDeleteSectionListener(DeleteSectionClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // deleteSection removes the files first, so notifyDataSetChanged and updateSelectionUi
        // then see the reduced counters.
        this.clickListener.adapter.deleteSection(this.clickListener.section);
        this.clickListener.adapter.notifyDataSetChanged();
        (((DuplicateImageActivity) this.clickListener.adapter.context)).updateSelectionUi();
        (((DuplicateImageActivity) this.clickListener.adapter.context)).finish();
        // The posted runnable has an empty run body, so only the delay is scheduled.
        new Handler().postDelayed(new EmptyDelayRunnable(this), 450);

    }
}
