/*
 * Runs ReceiverShareActivity and SenderDeviceActivity in one Robolectric process, using shadows
 * for Wi-Fi and location and a fresh temporary folder handed to Air for shared state. Both
 * activities first open the system location dialog, which locationDialogOk answers. The receiver
 * then reserves a hotspot and shows its name and password, and the sender shows the hotspot as a
 * bubble in its RandomTextView. Joining is tested by typing the password into the join dialog and,
 * through the Driver, by returning a scanned "name:password" text. Work runs on real threads, so
 * pumpUntil alternates advancing the main looper with short sleeps.
 */
package com.app.share.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.app.share.util.Utils;
import com.app.share.util.WifiApManager;
import com.app.share.views.RandomTextView;
import com.m24apps.sharefile.R;

import app.taldavex.AppPreferences;
import host.Air;
import host.Driver;
import host.HostLocationSettings;
import host.HostShadowActivity;
import host.HostWifiManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

/**
 * The receiver's local-only hotspot and the sender's join, through the host's Wi-Fi and location
 * shadows: the location dialog answered OK starts each side, the receiver shows the hotspot's name
 * and password, the sender's scan finds it, a password under 8 characters cannot be sent, and the
 * right one joins the hotspot so the sender's transfer server starts and the receiver connects.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class,
        shadows = {HostShadowActivity.class, HostWifiManager.class, HostLocationSettings.class},
        instrumentedPackages = HostLocationSettings.INSTRUMENTED_PACKAGE)
public class HotspotJoinTest {

    // The check pumpUntil repeats. With a single method, a lambda can supply it.
    private interface Condition {
        boolean holds();
    }

    // Fails with the given description after 30 seconds of wall time. Each round advances the main
    // looper's clock by 100 ms, checks the condition, then sleeps 20 ms.
    private static void pumpUntil(Condition condition, String what) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            // The app's clock moves on too, for its delayed posts (the client table is read every
            // 100 ms).
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.holds()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out: " + what);
    }

    /** Answers the system's location dialog the activity opened, as "return ok" does. */
    private static void locationDialogOk(Activity activity) {
        // A null here means the activity never opened the dialog with startActivityForResult.
        ShadowActivity.IntentForResult dialog = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("location dialog", dialog);
        assertEquals(1001, dialog.requestCode);
        // Delivering RESULT_OK through the shadow hands the activity the same result a user's OK
        // in that dialog would.
        shadowOf(activity).receiveResult(dialog.intent, Activity.RESULT_OK, null);
    }

    @Before
    public void setUp() throws Exception {
        // Each test gets its own temporary Air folder, and the final "hotspot" check looks in that
        // folder.
        File air = Files.createTempDirectory("air").toFile();
        Air.use(air.getPath());
        Application app = RuntimeEnvironment.getApplication();
        // The location, Wi-Fi and network permissions are granted on the application before any
        // activity is built.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.CHANGE_NETWORK_STATE);
        // This name is what the receiver later shows for the sender's device.
        AppPreferences.getInstance(app).setUserName("Tester");
    }

    @After
    public void clearSettings() {
        // System properties are process-wide, so all three are cleared after each test.
        System.clearProperty("host.air");
        System.clearProperty(Utils.HOTSPOT_IP_PROPERTY);
        System.clearProperty(WifiApManager.ARP_TABLE_PROPERTY);
    }

    /** The receiver with its hotspot started, showing the hotspot's name and password. */
    private static ActivityController<ReceiverShareActivity> startReceiver() throws Exception {
        ActivityController<ReceiverShareActivity> receiverController =
                Robolectric.buildActivity(ReceiverShareActivity.class).setup();
        ReceiverShareActivity receiver = receiverController.get();
        // Running the posts queued during start-up before the dialog is looked for.
        shadowOf(Looper.getMainLooper()).idle();
        locationDialogOk(receiver);
        // A non-null hotspotReservation marks the hotspot as started.
        pumpUntil(() -> receiver.hotspotReservation != null, "hotspot started");
        return receiverController;
    }

    // Returns the view's text with the label removed, leaving the value.
    private static String shown(Activity activity, int id, String label) {
        return ((TextView) activity.findViewById(id)).getText().toString().replace(label, "");
    }

    // One 2048-byte file on external storage, wrapped in the list that goes in the files_list
    // extra.
    private static ArrayList<File> photo() throws Exception {
        File photo = new File(Environment.getExternalStorageDirectory(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[2048]);
        }
        ArrayList<File> files = new ArrayList<>();
        files.add(photo);
        return files;
    }

    @Test
    public void senderJoinsTheReceiversHotspotWithItsPassword() throws Exception {
        ActivityController<ReceiverShareActivity> receiverController = startReceiver();
        ReceiverShareActivity receiver = receiverController.get();
        String ssid = shown(receiver, R.id.tv_hotspot_name, "HotSpot : ");
        String password = shown(receiver, R.id.tv_hotspot_password, "Password : ");
        assertTrue(ssid, ssid.startsWith("AndroidShare_"));
        // The password shown is at least 8 characters, which the join dialog requires.
        assertTrue(password.length() >= 8);

        ArrayList<File> files = photo();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SenderDeviceActivity.class);
        intent.putExtra("files_list", files);
        ActivityController<SenderDeviceActivity> senderController =
                Robolectric.buildActivity(SenderDeviceActivity.class, intent).setup();
        SenderDeviceActivity sender = senderController.get();
        shadowOf(Looper.getMainLooper()).idle();
        locationDialogOk(sender);

        RandomTextView bubbles = sender.findViewById(R.id.random_textview);
        // The scan must find exactly one hotspot, the receiver's.
        pumpUntil(() -> bubbles.getChildCount() == 1, "hotspot bubble");
        assertEquals(ssid, ((TextView) bubbles.getChildAt(0)).getText().toString());
        bubbles.getChildAt(0).performClick();
        pumpUntil(() -> sender.scanDialog != null && sender.scanDialog.getView() != null, "join dialog");
        EditText passwordInput = sender.scanDialog.getView().findViewById(R.id.et_password);
        Button connect = sender.scanDialog.getView().findViewById(R.id.btn_connect);
        // Seven characters leave connect disabled; the receiver's real password enables it.
        passwordInput.setText("1234567");
        assertFalse(connect.isEnabled());
        passwordInput.setText(password);
        assertTrue(connect.isEnabled());
        connect.performClick();

        // A transfer session on the sender means it joined and serves. The receiver must then list
        // exactly one device.
        pumpUntil(() -> sender.transferClient.transferSession != null, "sender joined and serves");
        pumpUntil(() -> receiver.deviceInfoMap != null && receiver.deviceInfoMap.size() == 1, "receiver met sender");
        // The device name is the user name set in setUp.
        assertEquals("Tester", receiver.deviceInfoMap.values().iterator().next().getDevice());

        // Destroying both controllers ends the exchange. The hotspot file in the Air folder must
        // then disappear.
        senderController.pause().stop().destroy();
        receiverController.pause().stop().destroy();
        pumpUntil(() -> !new File(Air.folder(), "hotspot").exists(), "hotspot off");
    }

    /** The receiver's QR code holds "name:password"; the scanner hands it back and the sender joins. */
    @Test
    public void senderJoinsByScanningTheReceiversQrCode() throws Exception {
        ActivityController<ReceiverShareActivity> receiverController = startReceiver();
        ReceiverShareActivity receiver = receiverController.get();
        String ssid = shown(receiver, R.id.tv_hotspot_name, "HotSpot : ");
        Driver driver = new Driver(new PrintStream(OutputStream.nullOutputStream()));
        driver.receive(new Intent(driver.app, SenderDeviceActivity.class).putExtra("files_list", photo()));
        // Returns OK from the screen the sender opened at start, the step locationDialogOk
        // performs in the other test.
        driver.returnFromExternal(true);
        SenderDeviceActivity sender = (SenderDeviceActivity) driver.current();
        RandomTextView bubbles = sender.findViewById(R.id.random_textview);
        pumpUntil(() -> bubbles.getChildCount() == 1, "hotspot bubble");
        // The hotspot bubble is clicked by its text, the SSID, and btn_scan then opens the
        // scanner. The scanner's result is returned as "ssid:password".
        driver.click(ssid);
        driver.click("btn_scan");
        driver.returnFromExternal(true, ssid + ":" + shown(receiver, R.id.tv_hotspot_password, "Password : "));

        pumpUntil(() -> sender.transferClient.transferSession != null, "sender joined and serves");
        pumpUntil(() -> receiver.deviceInfoMap != null && receiver.deviceInfoMap.size() == 1, "receiver met sender");
        // The sender finishes through its own finish() and the Driver settles before the receiver
        // is torn down.
        sender.finish();
        driver.settle();
        receiverController.pause().stop().destroy();
        pumpUntil(() -> !new File(Air.folder(), "hotspot").exists(), "hotspot off");
    }
}
