/*
 * Orders shared devices newest first by parsing each one's getIpAddress string with
 * Utils.getDateFromString and comparing the second date to the first.
 */
package app.share.handler;

import app.sender.model.ShareDevice;

import com.app.share.util.Utils;

import java.util.Comparator;

public class DateComparator implements Comparator<ShareDevice> {
    private final LoadHistoryTask task;

    public DateComparator(LoadHistoryTask loadHistoryTask) {
        this.task = loadHistoryTask;
    }

    @Override
    public int compare(ShareDevice obj1, ShareDevice obj2) {
        // Operands are swapped, so a later date sorts earlier: a device dated the 5th comes before
        // one dated the 3rd.
        return Utils.getDateFromString(obj2.getIpAddress())
                .compareTo(Utils.getDateFromString(obj1.getIpAddress()));
    }
}
