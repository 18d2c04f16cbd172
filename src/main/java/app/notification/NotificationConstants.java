/*
 * Holds a notification ID, an app name and a title built from that name when the object is
 * constructed.
 */
package app.notification;

public class NotificationConstants {
    public String ID="910";
    public String appName="ShareAll";
    public String notificationTitle=appName+" Notification";
}
