/*
 * Handles clicks on the name column header, following the same pattern as the size and date
 * handlers. It highlights the name label, resets the other two arrows and alternates between two
 * comparators on successive clicks via the fragment's nameAscending flag. Sorting happens only
 * when the fragment's value equals "Update Found" ignoring case. It reorders the shared appList in
 * place before passing it to the adapter.
 */
package app.softwareupdate.ui;

import android.graphics.Color;
import android.view.View;

import com.m24apps.sharefile.R;

import java.util.Collections;

public class NameSortListener implements View.OnClickListener {
    public final TentativeUpdateFragment fragment;
    public NameSortListener(TentativeUpdateFragment fragment) { this.fragment = fragment; }
    @Override
    public void onClick(View v) {
        fragment.sizeImg.setImageDrawable(this.fragment.getResources().getDrawable(R.drawable.sort_icon_up));
        fragment.dateImg.setImageDrawable(this.fragment.getResources().getDrawable(R.drawable.sort_icon_up));
        fragment.nameTv.setTextColor(Color.parseColor("#17d7ef"));
        fragment.sizeTv.setTextColor(Color.parseColor("#ffffff"));
        fragment.dateTv.setTextColor(Color.parseColor("#ffffff"));
        // After the initial load, this flag is still false while the name arrow already shows
        // icon_sort_des. The first click therefore takes the else branch: it shows icon_sort_asc,
        // sorts with AppNameDescComparator and sets the flag to true.
        if (fragment.nameAscending) {
            try {
                fragment.nameImg.setImageDrawable(this.fragment.getResources().getDrawable(R.drawable.icon_sort_des));
                // A null value or an adapter not yet created throws inside this try, and the catch
                // only prints the trace.
                if (TentativeUpdateFragment.getValue(fragment).equalsIgnoreCase("Update Found")) {
                    Collections.sort(TentativeUpdateFragment.getAppList(fragment), new AppNameAscComparatorD(this));
                    TentativeUpdateFragment.getAdapter(fragment).updateItems(TentativeUpdateFragment.getAppList(fragment));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The flag is flipped even if the sort threw, so the icon and the flag stay in step.
            fragment.nameAscending = false;
        } else {
            try {
                fragment.nameImg.setImageDrawable(this.fragment.getResources().getDrawable(R.drawable.icon_sort_asc));
                if (TentativeUpdateFragment.getValue(fragment).equalsIgnoreCase("Update Found")) {
                    Collections.sort(TentativeUpdateFragment.getAppList(fragment), new AppNameDescComparator(this));
                    TentativeUpdateFragment.getAdapter(fragment).updateItems(TentativeUpdateFragment.getAppList(fragment));
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            fragment.nameAscending = true;
        }
    }
}
