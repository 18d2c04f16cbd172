/*
 * Orders date strings newest first by parsing both through Utils.getDateFromString and comparing
 * rhs against lhs. LoadHistoryTask sorts its date groups with it.
 */
package app.share.fragment;

import com.app.share.util.Utils;

import java.util.Comparator;
import java.util.Date;

public class DateComparator implements Comparator<String> {
    public final LoadHistoryTask task;

    public DateComparator(LoadHistoryTask task) {
        this.task = task;
    }

    // Newest date first
    @Override
    public int compare(String lhs, String rhs) {
        Date date0 = Utils.getDateFromString(rhs);
        Date date1 = Utils.getDateFromString(lhs);
        return date0.compareTo(date1);
    }
}
