/*
 * Orders dates newest first, for sorting file lists by date.
 */
package app.filefetch;

import java.util.Comparator;
import java.util.Date;

public class DateDescComparator implements Comparator<Date> {

    public final FileFetchTask fetchTask;

    public DateDescComparator(FileFetchTask task) {
        fetchTask = task;
    }

    @Override
    public int compare(Date date1, Date date2) {
        // The operands are swapped to reverse natural order: compare(Jan 2, Jan 1) gives a
        // negative value, so Jan 2 sorts first.
        return date2.compareTo(date1);
    }
}
