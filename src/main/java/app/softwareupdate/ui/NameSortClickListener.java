/*
 * Handles taps on the name sort header of FixUpdateFragment, alternating between A-Z and Z-A
 * order. Each tap resets the size and date arrows and highlights the name label. It chooses a
 * direction from sortStateThree, sorts appList in place, hands it to appAdapter.updateItems, then
 * flips the flag.
 */
package app.softwareupdate.ui;

import android.graphics.Color;
import android.view.View;

import com.m24apps.sharefile.R;

import java.util.Collections;

public class NameSortClickListener implements View.OnClickListener {

    private final FixUpdateFragment fixUpdateFragment;

    public NameSortClickListener(FixUpdateFragment fixUpdateFragment) {
        this.fixUpdateFragment=fixUpdateFragment;
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        // The other headers are reset on every tap, so only the name header shows a direction.
        fixUpdateFragment.sizeImg.setImageDrawable(fixUpdateFragment.getResources().getDrawable(R.drawable.sort_icon_up));
        fixUpdateFragment.dateImg.setImageDrawable(fixUpdateFragment.getResources().getDrawable(R.drawable.sort_icon_up));
        fixUpdateFragment.nameTv.setTextColor(Color.parseColor("#17d7ef"));
        fixUpdateFragment.sizeTv.setTextColor(Color.parseColor("#ffffff"));
        fixUpdateFragment.dateTv.setTextColor(Color.parseColor("#ffffff"));
        // When sortStateThree is true, the sort is ascending. The flag flips after the try, so a
        // failed sort still alternates the next tap.
        if (fixUpdateFragment.sortStateThree) {
            try {
                fixUpdateFragment.nameImg.setImageDrawable(fixUpdateFragment.getResources().getDrawable(R.drawable.icon_sort_des));
                // The sort runs only for "Update Found"; other extraValue values change only the
                // icons and colours.
                if (fixUpdateFragment.extraValue.equalsIgnoreCase("Update Found")) {
                    Collections.sort(fixUpdateFragment.appList, new NameAscComparator(NameSortClickListener.this));
                    fixUpdateFragment.appAdapter.updateItems(fixUpdateFragment.appList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            fixUpdateFragment.sortStateThree = false;
        } else {
            try {
                fixUpdateFragment.nameImg.setImageDrawable(fixUpdateFragment.getResources().getDrawable(R.drawable.icon_sort_asc));
                if (fixUpdateFragment.extraValue.equalsIgnoreCase("Update Found")) {
                    Collections.sort(fixUpdateFragment.appList, new NameDescComparator(NameSortClickListener.this));
                    fixUpdateFragment.appAdapter.updateItems(fixUpdateFragment.appList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            fixUpdateFragment.sortStateThree = true;
        }
    }
}
