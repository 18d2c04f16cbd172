/*
 * Handles taps on the date sort header of FixUpdateFragment, alternating the direction on each
 * tap. Every tap resets the name and size arrows and highlights the date label. It then picks a
 * direction from sortStateOne, sorts appList in place and passes it to appAdapter.updateItems,
 * which copies it and adds the ad placeholders.
 */
package app.softwareupdate.ui;

import android.graphics.Color;
import android.view.View;

import com.m24apps.sharefile.R;

import java.util.Collections;

public class DateSortClickListener implements View.OnClickListener {

    private final FixUpdateFragment fixUpdateFragment;

    public DateSortClickListener(FixUpdateFragment fixUpdateFragment) {
        this.fixUpdateFragment=fixUpdateFragment;
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        // The other two headers are reset on every tap, so only the date header shows a direction.
        fixUpdateFragment.nameImg.setImageDrawable(fixUpdateFragment.getResources().getDrawable(R.drawable.sort_icon_up));
        fixUpdateFragment.sizeImg.setImageDrawable(fixUpdateFragment.getResources().getDrawable(R.drawable.sort_icon_up));
        fixUpdateFragment.dateTv.setTextColor(Color.parseColor("#17d7ef"));
        fixUpdateFragment.nameTv.setTextColor(Color.parseColor("#ffffff"));
        fixUpdateFragment.sizeTv.setTextColor(Color.parseColor("#ffffff"));
        // When sortStateOne is true, this tap sorts ascending. The flag flips after the try, so it
        // alternates even if the sort throws.
        if (fixUpdateFragment.sortStateOne) {/*Date Ascending*/
            try {
                fixUpdateFragment.dateImg.setImageDrawable(fixUpdateFragment.getResources().getDrawable(R.drawable.icon_sort_des));
                // Only the "Update Found" list is sorted; for any other extraValue, only the icons
                // and colours change.
                if (fixUpdateFragment.extraValue.equalsIgnoreCase("Update Found")) {
                    System.out.println("inside date asc");
                    Collections.sort(fixUpdateFragment.appList, new DateAscComparatorE(DateSortClickListener.this));
                    fixUpdateFragment.appAdapter.updateItems(fixUpdateFragment.appList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            fixUpdateFragment.sortStateOne = false;
        } else {/*Date Descending*/
            try {
                fixUpdateFragment.dateImg.setImageDrawable(fixUpdateFragment.getResources().getDrawable(R.drawable.icon_sort_asc));
                if (fixUpdateFragment.extraValue.equalsIgnoreCase("Update Found")) {
                    Collections.sort(fixUpdateFragment.appList, new DateDescComparatorE(DateSortClickListener.this));
                    fixUpdateFragment.appAdapter.updateItems(fixUpdateFragment.appList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            fixUpdateFragment.sortStateOne = true;
        }

    }
}
