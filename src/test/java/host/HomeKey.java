package host;

import android.app.Activity;

import org.robolectric.android.controller.ActivityController;

/**
 * The Home key and the way back into the app from the launcher's recent apps, as on a device: the
 * screen on top stops while the app is in the background (Home pressed, or the app itself opened
 * the launcher), and restarts when the person comes back to it. Start command: {@code home},
 * then {@code open}.
 */
public final class HomeKey {

    private HomeKey() {
    }

    /** Presses Home. */
    public static void leave(Driver driver) {
        toBackground(driver);
        driver.settle();
    }

    /** The app leaves the screen for the launcher: its top screen stops, the app stays in memory. */
    static void toBackground(Driver driver) {
        ActivityController<? extends Activity> top = driver.topController();
        if (top != null && !driver.background && !top.get().isFinishing()) {
            top.pause().stop();
        }
        driver.background = true;
    }

    /** Comes back to the app from the launcher: its top screen restarts and resumes. */
    public static void comeBack(Driver driver) {
        ActivityController<? extends Activity> top = driver.topController();
        if (top != null && driver.background) {
            driver.background = false;
            top.restart().resume();
        }
        driver.settle();
    }
}
