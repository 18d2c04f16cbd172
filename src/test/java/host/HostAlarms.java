package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The start command's view of the device around the app: its alarms and its notifications.
 * Commands: "alarm [count]" lets time pass to the app's next alarm and fires it (count times),
 * then waits for the work the alarm starts; "notification" shows the posted notifications,
 * "notification tap" taps the newest one, "notification cancel" taps its cancel button.
 */
public final class HostAlarms {

    /** Longest real time an alarm's background work is waited for. */
    static final long WORK_TIMEOUT_MS = 15000;

    private HostAlarms() {
    }

    public static void command(Driver driver, PrintStream out, String[] words) throws Exception {
        if (words[0].equals("alarm")) {
            int count = words.length > 1 ? Integer.parseInt(words[1]) : 1;
            for (int i = 0; i < count; i++) {
                fireNextAlarm(driver, out);
            }
            printNotifications(driver, out);
        } else if (words.length > 1 && words[1].equals("tap")) {
            Notification notification = newest(driver);
            int id = idOf(driver, notification);
            notification.contentIntent.send();
            if ((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0) {
                manager(driver).cancel(id);
            }
            driver.settle();
        } else if (words.length > 1 && words[1].equals("cancel")) {
            Notification notification = newest(driver);
            View expanded = apply(driver.app, notification.bigContentView != null ? notification.bigContentView : notification.contentView);
            View button = expanded.findViewById(driver.app.getResources().getIdentifier("button", "id", driver.app.getPackageName()));
            button.performClick();
            driver.settle();
            printNotifications(driver, out);
        } else {
            printNotifications(driver, out);
        }
    }

    /**
     * Fires the app's next alarm, as the system does when its time comes, and waits until the work
     * it starts is done: no background task running, no network request of Volley's in flight and
     * nothing queued on the main thread, for a while. The device's clock ({@link HostClock}, which a
     * test calling this runs with too) is moved on to the alarm's time (delayed posts run).
     */
    public static void fireNextAlarm(Driver driver, PrintStream out) {
        AlarmManager alarms = (AlarmManager) driver.app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager shadow = shadowOf(alarms);
        ShadowAlarmManager.ScheduledAlarm next = shadow.peekNextScheduledAlarm();
        if (next == null) {
            out.println("-> no alarm is set");
            return;
        }
        long now = next.type == AlarmManager.RTC || next.type == AlarmManager.RTC_WAKEUP
                ? HostClock.now() : SystemClock.elapsedRealtime();
        if (next.triggerAtTime > now) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(next.triggerAtTime - now));
        }
        int[] before = StoreServers.requests();
        out.println("-> alarm fires: " + (next.operation != null ? Driver.describe(shadowOf(next.operation).getSavedIntent()) : next.getTag())
                + (next.interval > 0 ? "  (repeats every " + Duration.ofMillis(next.interval).toHours() + " h)" : "")
                + "  device time " + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(HostClock.now())));
        shadow.fireAlarm(next);
        long end = System.nanoTime() + WORK_TIMEOUT_MS * 1000000L;
        int quiet = 0;
        while (quiet < 10 && System.nanoTime() < end) {
            driver.settle();
            quiet = isBusy() ? 0 : quiet + 1;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        driver.settle();
        int[] after = StoreServers.requests();
        if (after != null) {
            out.println("-> store pages read: " + (after[0] - before[0]) + ", update server asked: " + (after[1] - before[1]));
        }
    }

    /** Whether a background task of the app or a network request of Volley's is still running. */
    static boolean isBusy() {
        if (((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() > 0
                || !shadowOf(Looper.getMainLooper()).isIdle()) {
            return true;
        }
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getName().startsWith("com.android.volley.")
                    && thread.getState() != Thread.State.WAITING && thread.getState() != Thread.State.TIMED_WAITING) {
                return true;
            }
        }
        return false;
    }

    static NotificationManager manager(Driver driver) {
        return (NotificationManager) driver.app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    static Notification newest(Driver driver) {
        List<Notification> all = posted(driver);
        if (all.isEmpty()) {
            throw new IllegalStateException("no notification is posted");
        }
        return all.get(all.size() - 1);
    }

    /** The shown notifications in the order they were posted (Robolectric's list keeps no order). */
    static List<Notification> posted(Driver driver) {
        List<Notification> all = new ArrayList<>(shadowOf(manager(driver)).getAllNotifications());
        all.sort(java.util.Comparator.comparingInt(PostingOrder.ORDER::indexOf));
        return all;
    }

    /** Robolectric's notification manager, keeping the order notifications were posted in. */
    @Implements(NotificationManager.class)
    public static class PostingOrder extends ShadowNotificationManager {
        static final List<Notification> ORDER = new java.util.concurrent.CopyOnWriteArrayList<>();

        @Implementation
        @Override
        protected void notify(String tag, int id, Notification notification) {
            super.notify(tag, id, notification);
            ORDER.remove(notification);
            ORDER.add(notification);
        }
    }

    static int idOf(Driver driver, Notification notification) {
        for (android.service.notification.StatusBarNotification posted : manager(driver).getActiveNotifications()) {
            if (posted.getNotification() == notification) {
                return posted.getId();
            }
        }
        return 0;
    }

    /**
     * Prints each posted notification, the newest last: its texts (a standard one's title and text),
     * how many icons it shows, its big text or picture, its buttons, and where a tap goes.
     */
    public static void printNotifications(Driver driver, PrintStream out) {
        List<Notification> all = posted(driver);
        if (all.isEmpty()) {
            out.println("-- notifications: none");
            return;
        }
        for (Notification notification : all) {
            List<String> texts = new ArrayList<>();
            int[] icons = {0};
            if (notification.bigContentView != null || notification.contentView != null) {
                collect(apply(driver.app, notification.bigContentView != null ? notification.bigContentView : notification.contentView), texts, icons);
            }
            if (texts.isEmpty()) {
                for (String key : new String[] {Notification.EXTRA_TITLE, Notification.EXTRA_TEXT}) {
                    CharSequence text = notification.extras.getCharSequence(key);
                    if (text != null) {
                        texts.add(text.toString());
                    }
                }
            }
            out.println("-- notification: \"" + String.join("\" \"", texts) + "\"" + (icons[0] > 0 ? "  icons=" + icons[0] : ""));
            CharSequence bigText = notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT);
            if (bigText != null) {
                out.println("--   big text: \"" + bigText + "\"");
            }
            android.graphics.Bitmap picture = notification.extras.getParcelable(Notification.EXTRA_PICTURE);
            if (picture != null) {
                out.println("--   picture: " + picture.getWidth() + "x" + picture.getHeight());
            }
            for (int i = 0; notification.actions != null && i < notification.actions.length; i++) {
                out.println("--   button: \"" + notification.actions[i].title + "\"");
            }
            if (notification.contentIntent != null) {
                Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
                out.println("--   tap: " + Driver.describe(tap) + "  (notification tap | notification cancel)");
            }
        }
    }

    static View apply(Context context, android.widget.RemoteViews views) {
        return views.apply(context, new FrameLayout(context));
    }

    private static void collect(View view, List<String> texts, int[] icons) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            icons[0]++;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts, icons);
            }
        }
    }
}
