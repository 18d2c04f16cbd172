/*
 * Turns an update-check response into a notification. onResult passes the response's toString() to
 * ServerDataHandler.parseCheckUpdateData with a NotificationUpdateListener wrapping this object.
 * That listener reads installedVersions and fills updatedList and variesPackages. onError skips
 * parsing and sends the lists on as they are.
 */
package app.notification;

import com.cytezo.shareall.notification.NotificationAlarmReceiver;

import app.softwareupdate.server.ServerDataHandler;
import app.update.check.UpdateListener;

import java.util.ArrayList;

/**
 * Holds the lists shared with NotificationUpdateListener. Both the success path and the error path
 * end in the receiver's dispatchNotification.
 */
public class UpdateCheckCallback implements UpdateListener {
    /**
     * These are raw lists shared with NotificationUpdateListener. installedVersions entries are
     * compared with equals against the server's version strings and must line up with them by
     * index.
     */
    public final ArrayList installedVersions;
    public final ArrayList updatedList;
    public final NotificationAlarmReceiver receiver;
    public final ArrayList variesPackages;

    public UpdateCheckCallback(NotificationAlarmReceiver receiver, ArrayList variesPackages, ArrayList installedVersions, ArrayList updatedList) {
        this.receiver = receiver;
        this.variesPackages = variesPackages;
        this.installedVersions = installedVersions;
        this.updatedList = updatedList;
    }

    @Override
    public void onResult(Object data, int requestId, boolean result) {
        new ServerDataHandler().parseCheckUpdateData(data.toString(), new NotificationUpdateListener(this));
    }

    @Override
    public void onError(String msg, int resultid) {
        System.out.println("NotificationService.onErrorObtained " + msg);
        receiver.dispatchNotification(updatedList, variesPackages);
    }
}
