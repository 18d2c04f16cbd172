/*
 * Runs the app through the host Driver from its first start, installs and removes an app through
 * PhoneTools, and reads the installed-apps cache from AppCacheDbHelper between steps. setUp clears
 * the static preferences and the cache helper's static instance, so each test builds both afresh.
 * After OK on the new-app prompt opens BackupActivity, the test polls the grid until some row is
 * flagged. It then checks that the new app's row is the only flagged one.
 */
package app.taldavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.cytezo.shareall.activity.BackupActivity;
import com.cytezo.shareall.fmanager.taldavex.NewAppInstalledPrompt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import host.Driver;
import host.HostShadowActivity;
import host.PhoneTools;

/**
 * The installed-apps cache and the new-app prompt while the app runs: an app installed is cached
 * and offered for backup, the backup flags its row, and an app removed leaves the cache's list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostShadowActivity.class)
public class NewAppBackupTest {

    private Driver driver;
    /**
     * Output written by the Driver and PhoneTools is discarded.
     */
    private final PrintStream out = new PrintStream(OutputStream.nullOutputStream());

    @Before
    public void setUp() {
        AppPreferences.appPreference = null;
        AppCacheDbHelper.instance = null;
        driver = new Driver(out);
    }

    /**
     * Package names of the apps queryApps returns when called with false and true.
     */
    private List<String> cached() {
        List<String> names = new ArrayList<>();
        for (AppInfo info : AppCacheDbHelper.getInstance(driver.app).queryApps(false, true)) {
            names.add(info.getPackageName());
        }
        return names;
    }

    @Test
    public void anAppInstalledWhileTheAppRunsIsCachedOfferedForBackupAndDroppedOnRemoval() throws Exception {
        driver.firstRun();

        PhoneTools.install(driver, out, new String[]{"install", "com.example.delta", "Delta Maps"});
        assertTrue(cached().contains("com.example.delta"));
        assertEquals(NewAppInstalledPrompt.class, driver.current().getClass());

        driver.click("OK");
        assertEquals(BackupActivity.class, driver.current().getClass());
        TaldaVexAdapter grid = null;
        // Up to 500 rounds of a 10 ms sleep followed by driver.settle(), fetching the grid's
        // adapter again each round. If no row is flagged by then, the check that follows fails.
        for (int i = 0; i < 500 && (grid == null || !flagged(grid)); i++) {
            Thread.sleep(10);
            driver.settle();
            grid = (TaldaVexAdapter) ((RecyclerView) driver.find("tabGrid")).getAdapter();
        }
        // Only the new app's row is flagged as backed up.
        for (int i = 0; i < grid.getItemCount(); i++) {
            // isHidden is the flag checked, and the package name is the failure message. A row's
            // expected flag is true only for com.example.delta.
            assertEquals(grid.getItem(i).getPackageName(), grid.getItem(i).getPackageName().equals("com.example.delta"), grid.getItem(i).isHidden());
        }

        PhoneTools.remove(driver, "com.example.delta");
        assertFalse(cached().contains("com.example.delta"));
    }

    /**
     * True as soon as any row is hidden; false for an empty grid.
     */
    private static boolean flagged(TaldaVexAdapter grid) {
        for (int i = 0; i < grid.getItemCount(); i++) {
            if (grid.getItem(i).isHidden()) {
                return true;
            }
        }
        return false;
    }
}
