package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.RatingBar;

import java.io.PrintStream;

/**
 * The start command's commands for the engine's screens and push messages:
 * "push <key> <value>" hands one push message to the app's messaging service as the push service
 * does (the MESSAGING_EVENT intent whose extras are the message data), waits for the app to act on
 * it (a notification posted or a screen opened), and prints the posted notifications
 * ("notification tap" then taps the newest); "stars <rating bar id> <count>" sets a rating bar
 * as a tap on that star does.
 */
public final class EngineHost {
    public static final String MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";

    private EngineHost() {
    }

    public static void push(Driver driver, PrintStream out, String key, String value) throws InterruptedException {
        NotificationManager manager = (NotificationManager) driver.app.getSystemService(Context.NOTIFICATION_SERVICE);
        int before = shadowOf(manager).getAllNotifications().size();
        Activity top = driver.current();
        driver.app.startService(new Intent(MESSAGING_EVENT).setPackage(driver.app.getPackageName()).putExtra(key, value));
        // The message is handled on worker threads (and may ask the engine server first).
        for (int i = 0; i < 100; i++) {
            driver.settle();
            if (shadowOf(manager).getAllNotifications().size() > before || driver.current() != top) {
                break;
            }
            Thread.sleep(50);
        }
        driver.settle();
        HostAlarms.printNotifications(driver, out);
    }

    public static void stars(Driver driver, String name, float count) {
        ((RatingBar) driver.find(name)).setRating(count);
        driver.settle();
    }
}
