/*
 * Drives the batch uninstaller screen the way a person would, through the Driver. setUp seeds
 * three apps, sets their install times, starts the screen and polls until its adapter exists. Each
 * test then taps rows, the uninstall button or the sort dialog, or filters directly. It checks the
 * names the screen holds in data and the ACTION_DELETE intents the driver records as leaving the
 * app. Checked apps are uninstalled as a queue: only a confirmed removal of the app in progress
 * sends the next delete intent, while a cancel clears the checks.
 */
package com.cytezo.shareall.batchuninstaller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import app.taldavex.AppPreferences;
import host.Driver;
import host.HostShadowActivity;
import host.PhoneTools;
import host.Seed;

/**
 * The batch uninstaller driven as a person does: the seeded apps listed with size and date, checked
 * rows uninstalled one after another through the system's uninstall screen, sorted and searched.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostShadowActivity.class)
public class BatchUninstallerTest {

    private Driver driver;
    private final PrintStream out = new PrintStream(OutputStream.nullOutputStream());

    @Before
    public void setUp() throws Exception {
        // Resets the static preference holder so no stored state carries over between tests.
        AppPreferences.appPreference = null;
        driver = new Driver(out);
        // The last values (3000, 1000, 2000) order the apps the opposite way to the install times
        // set below, so the date sort and the size sort give reversed lists.
        Seed.installApp(driver.app, "com.example.alpha", "Alpha Notes", "1.0", 1, 3000);
        Seed.installApp(driver.app, "com.example.bravo", "bravo maps", "1.0", 1, 1000);
        Seed.installApp(driver.app, "com.example.charlie", "Charlie Chat", "1.0", 1, 2000);
        // Install times go straight into the shadow package manager's package info, after seeding:
        // alpha 1000, charlie 2000, bravo 3000.
        installedAt("com.example.alpha", 1000);
        installedAt("com.example.bravo", 3000);
        installedAt("com.example.charlie", 2000);
        driver.app.startActivity(new Intent(driver.app, BatchUninstaller.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        driver.settle();
        // The adapter appears only after the list has loaded, so this polls up to 500 times, 20 ms
        // apart (about 10 seconds), settling the driver each time.
        for (int i = 0; i < 500 && screen().adapter == null; i++) {
            Thread.sleep(20);
            driver.settle();
        }
    }

    private void installedAt(String packageName, long time) {
        shadowOf(driver.app.getPackageManager()).getInternalMutablePackageInfo(packageName).firstInstallTime = time;
    }

    private BatchUninstaller screen() {
        return (BatchUninstaller) driver.current();
    }

    private List<String> shown() {
        List<String> names = new ArrayList<>();
        for (BatchUninstaller.AppItem item : screen().data) {
            names.add(item.name);
        }
        return names;
    }

    /**
     * Fails unless the newest outgoing intent is a delete, then returns its package: data
     * "package:com.example.alpha" gives "com.example.alpha".
     */
    private String lastDelete() {
        List<Intent> external = driver.externalIntents();
        Intent last = external.get(external.size() - 1);
        assertEquals(Intent.ACTION_DELETE, last.getAction());
        return last.getData().getSchemeSpecificPart();
    }

    @Test
    public void uninstallsTheCheckedAppsOneAfterAnother() {
        // Initial order is by name, ignoring case, which is why the lower-case "bravo maps" sits
        // between the other two.
        assertEquals(List.of("Alpha Notes", "bravo maps", "Charlie Chat"), shown());
        assertEquals(3, ((RecyclerView) driver.find("batchList")).getAdapter().getItemCount());
        driver.item("batchList", 0);
        driver.item("batchList", 2);
        driver.click("uninstall");
        // Only the first checked app goes to the system screen; charlie waits its turn.
        assertEquals("com.example.alpha", lastDelete());

        // Confirming alpha's removal moves the queue on to charlie, and alpha drops out of the
        // list.
        PhoneTools.uninstall(driver, out, new String[]{"uninstall"});
        assertEquals("com.example.charlie", lastDelete());
        assertEquals(List.of("bravo maps", "Charlie Chat"), shown());

        PhoneTools.uninstall(driver, out, new String[]{"uninstall"});
        assertEquals(List.of("bravo maps"), shown());
        // Once the queue is empty no further delete intent is sent, so exactly two have gone out.
        assertEquals(2, driver.externalIntents().size());
    }

    @Test
    public void theQueueWaitsForTheAppBeingUninstalled() {
        driver.item("batchList", 0);
        driver.item("batchList", 1);
        driver.click("uninstall");
        // Cancelled on the system's screen: nothing removed, no next screen, the boxes cleared.
        driver.returnFromExternal(false);
        // The cancel sent no second delete intent for bravo.
        assertEquals(1, driver.externalIntents().size());
        assertEquals(3, shown().size());
        assertFalse(screen().data.get(0).selected);
        // Another app removed from outside does not move the queue on.
        PhoneTools.remove(driver, "com.example.charlie");
        assertEquals(1, driver.externalIntents().size());
        assertEquals(3, shown().size());
    }

    @Test
    public void nothingCheckedStartsNoUninstall() {
        driver.click("uninstall");
        assertTrue(driver.externalIntents().isEmpty());
    }

    @Test
    public void sortsByNameDateAndSizeBothWays() {
        // Rows follow the dialog's choices in order: name up and down, install time up (1000,
        // 2000, 3000) and down, then size up and down, the reverse of the time order.
        String[][] expected = {
                {"Alpha Notes", "bravo maps", "Charlie Chat"},
                {"Charlie Chat", "bravo maps", "Alpha Notes"},
                {"Alpha Notes", "Charlie Chat", "bravo maps"},
                {"bravo maps", "Charlie Chat", "Alpha Notes"},
                {"bravo maps", "Charlie Chat", "Alpha Notes"},
                {"Alpha Notes", "Charlie Chat", "bravo maps"},
        };
        for (int order = 0; order < expected.length; order++) {
            driver.click("ivSort");
            ListView choices = ShadowAlertDialog.getLatestAlertDialog().getListView();
            // Clicking position order picks the dialog's order-th sort choice, so one pass of the
            // loop covers every choice.
            choices.performItemClick(null, order, order);
            driver.settle();
            assertEquals("order " + order, List.of(expected[order]), shown());
        }
    }

    @Test
    public void searchFiltersByNameIgnoringCase() {
        // Matching is by substring, ignoring case: "CHAT" matches only "Charlie Chat".
        screen().adapter.filterApps("CHAT");
        assertEquals(List.of("Charlie Chat"), shown());
        screen().adapter.filterApps("zzz");
        assertTrue(shown().isEmpty());
        // An empty result shows the noApps view.
        assertTrue(driver.find("noApps").isShown());
        // An empty query restores all three apps.
        screen().adapter.filterApps("");
        assertEquals(3, shown().size());
    }
}
