/*
 * Maps a checkbox toggle to the adapter's selection mode. Checked reselects all images except the
 * largest per group. Unchecked zeroes the counters and switches to the isKept encoding.
 */
package app.duplicate.ui2;

import android.widget.CompoundButton;

import com.cytezo.shareall.imagefinder.DuplicateImageActivity;

public class SelectAllCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final DuplicateImageActivity activity;

    public SelectAllCheckedListener(DuplicateImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        DuplicateImageActivity.getAdapter(activity).setBestPickMode(isChecked);
    }
}
