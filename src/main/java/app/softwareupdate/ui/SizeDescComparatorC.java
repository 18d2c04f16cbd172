/*
 * Orders apps by sizeBytes, largest first; ReorderSizeClickListener uses it.
 */
package app.softwareupdate.ui;

import java.util.Comparator;

public class SizeDescComparatorC implements Comparator<AppInfo> {

    private final ReorderSizeClickListener reorderSizeClickListener;

    public SizeDescComparatorC(ReorderSizeClickListener reorderSizeClickListener) {
        this.reorderSizeClickListener=reorderSizeClickListener;
    }

    @Override
    public int compare(AppInfo o1, AppInfo o2) {
        // Long.compareTo returns -1, 0 or 1, so reversing the operands simply flips the order.
        return Long.valueOf(o2.getSizeBytes()).compareTo(Long.valueOf(o1.getSizeBytes()));
    }
}
