/*
 * Orders apps by name A to Z, ignoring case; NameSortClickListener uses it.
 */
package app.softwareupdate.ui;

import java.util.Comparator;

public class NameAscComparator implements Comparator<AppInfo> {

    private final NameSortClickListener nameSortClickListener;

    public NameAscComparator(NameSortClickListener nameSortClickListener) {
        this.nameSortClickListener=nameSortClickListener;
    }

    @Override
    public int compare(AppInfo o1, AppInfo o2) {
        // A null name throws NullPointerException. Names equal apart from case compare as 0 and
        // keep their input order under the stable Collections.sort.
        return o1.getAppName().toString().compareToIgnoreCase(o2.getAppName().toString());
    }

}
