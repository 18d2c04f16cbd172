/*
 * Orders apps by sizeBytes, smallest first; ReorderSizeClickListener uses it.
 */
package app.softwareupdate.ui;

import java.util.Comparator;

public class SizeAscComparator implements Comparator<AppInfo> {

    private final ReorderSizeClickListener reorderSizeClickListener;

    public SizeAscComparator(ReorderSizeClickListener reorderSizeClickListener) {
        this.reorderSizeClickListener=reorderSizeClickListener;
    }

    @Override
    public int compare(AppInfo o1, AppInfo o2) {
        // Long.compareTo is used instead of subtraction, so very large sizes cannot overflow the
        // int result.
        return Long.valueOf(o1.getSizeBytes()).compareTo(Long.valueOf(o2.getSizeBytes()));
    }
}
