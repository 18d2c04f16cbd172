package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;

import com.cytezo.shareall.cleanexpert.GlobalAccessService;

import org.robolectric.Robolectric;

import java.io.PrintStream;
import java.util.List;

/**
 * What the system's own screens do for the phone tools, which are other apps on a device:
 * the uninstall screen removing an app, the accessibility and usage-access settings pages turning on
 * the app's service and access, and an app being installed. Start command: {@code uninstall
 * [<package>]}, {@code accessibility}, {@code usage} and {@code install <package> [<label>]}.
 */
public final class PhoneTools {

    private PhoneTools() {
    }

    /**
     * {@code uninstall}: the person confirms the system's uninstall screen that the app opened
     * (ACTION_DELETE): the screen closes and hands its result back, the package is removed and the
     * system sends PACKAGE_REMOVED. {@code uninstall <package>}: an app is removed from outside the
     * app (as from the launcher), with the same broadcast.
     */
    public static void uninstall(Driver driver, PrintStream out, String[] words) {
        String packageName;
        if (words.length > 1) {
            packageName = words[1];
        } else {
            List<Intent> external = driver.externalIntents();
            Intent delete = external.isEmpty() ? null : external.get(external.size() - 1);
            if (delete == null || !Intent.ACTION_DELETE.equals(delete.getAction()) || delete.getData() == null) {
                out.println("-> the system's uninstall screen is not open");
                return;
            }
            packageName = delete.getData().getSchemeSpecificPart();
            driver.returnFromExternal(false);
        }
        out.println("-> removed " + packageName);
        remove(driver, packageName);
    }

    /** Removes an installed app and sends the broadcast the system sends for it. */
    public static void remove(Driver driver, String packageName) {
        shadowOf(driver.app.getPackageManager()).removePackage(packageName);
        shadowOf(driver.app.getPackageManager()).removeActivity(new ComponentName(packageName, packageName + ".MainActivity"));
        Intent removed = new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.fromParts("package", packageName, null));
        // The system's package broadcasts always carry the app's uid.
        driver.app.sendBroadcast(removed.putExtra(Intent.EXTRA_UID, packageName.hashCode() & 0xffff | 10000));
        driver.settle();
    }

    /**
     * {@code usage}: the person turns on the app's usage access on the system's usage-access
     * settings page; {@code false} is how a phone comes (Robolectric's app ops allow every op).
     */
    public static void usageAccess(Driver driver, boolean allowed) {
        shadowOf((AppOpsManager) driver.app.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), driver.app.getPackageName(), allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_DEFAULT);
        driver.settle();
    }

    /**
     * {@code install <package> [<label>]}: an app is installed while this app runs (from the store,
     * say), as the {@code --apps} option seeds one, and the system sends PACKAGE_ADDED.
     */
    public static void install(Driver driver, PrintStream out, String[] words) throws java.io.IOException {
        Seed.installApp(driver.app, words[1], words.length > 2 ? words[2] : words[1], "1.0", 1, 256 * 1024);
        out.println("-> installed " + words[1]);
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.fromParts("package", words[1], null));
        driver.app.sendBroadcast(added.putExtra(Intent.EXTRA_UID, words[1].hashCode() & 0xffff | 10000));
        driver.settle();
    }

    /**
     * {@code accessibility}: the person turns on the app's accessibility service on the system's
     * accessibility settings page: the setting lists it, and the system connects the service.
     */
    public static void accessibility(Driver driver, PrintStream out) {
        String service = driver.app.getPackageName() + "/" + GlobalAccessService.class.getName();
        Settings.Secure.putInt(driver.app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(driver.app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, service);
        HostShadowActivity.finishedRequestCode = -1;
        Robolectric.buildService(GlobalAccessService.class).create().get().onServiceConnected();
        driver.settle();
        // The app may close the settings page itself once it hears that the service is on.
        if (HostShadowActivity.finishedRequestCode >= 0) {
            out.println("-> the app closes the settings page");
            driver.returnFromExternal(false);
        }
    }
}
