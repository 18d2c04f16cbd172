/*
 * Sorts files newest first: if lhs was modified at 200 and rhs at 100, compare returns -1. Equal
 * times give 0.
 */
package app.ui;

import java.io.File;
import java.util.Comparator;

public final class ModifiedDateComparator implements Comparator<File> {
    @Override
    public int compare(File lhs, File rhs) {
        if (lhs.lastModified() > rhs.lastModified()) {
            return -1;
        } else if (lhs.lastModified() < rhs.lastModified()) {
            return 1;
        } else {
            return 0;
        }
    }
}
