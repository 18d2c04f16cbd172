/*
 * Robolectric tests that drive the file-sharing screens end to end. Three tests go through the
 * Driver helper from a first run; sendReceiveThenClearHistory instead builds the sender and
 * receiver activities directly and feeds them a network broadcast and a hotspot report. Tests
 * share state through two system properties, which clearSettings resets after each test, and
 * through the static AppPreferences.appPreference, which the Driver tests null before they start.
 * pumpUntil is the common wait: it runs queued main-looper work and polls a condition against wall
 * time, so work that finishes off the main thread has real time to land.
 */
package com.app.share.activity;

import host.Driver;
import host.Gestures;
import host.HostLocationSettings;
import host.HostShadowActivity;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.share.util.Prefs;
import com.app.share.util.Utils;
import com.app.share.util.WifiApManager;
import com.app.share.views.RandomTextView;
import com.cytezo.shareall.ShareAllApplication;
import com.m24apps.sharefile.R;

import app.sender.model.ShareDevice;
import app.sender.model.ShareFile;
import app.share.fragment.DeviceHistoryFragment;
import app.taldavex.AppPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * The sender screen and the receiver screen of one machine transfer two files over 127.0.0.1:
 * the hotspot join is a NETWORK_STATE_CHANGED broadcast, the hotspot's address and client table
 * come from the Utils and WifiApManager settings. Then the history screen lists the batches and
 * Clear All removes them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SendReceiveScreensTest {

    /**
     * A predicate that pumpUntil re-evaluates on every pass; the lambdas read activity fields, so
     * each call sees the current state rather than a captured value.
     */
    private interface Condition {
        boolean holds();
    }

    /**
     * Loops for up to 30 seconds of wall-clock time, first draining the main looper and then
     * testing the condition, and sleeps 20 ms between passes so other threads can progress. Even a
     * condition that is already true gets one idle pass first.
     */
    private static void pumpUntil(Condition condition, String what) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            // Idling before the check means anything posted to the main thread since the last pass
            // has run before the condition reads its fields.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) {
                return;
            }
            Thread.sleep(20);
        }
        // fail throws an AssertionError, so the label names the stage that stalled.
        fail("timed out: " + what);
    }

    /**
     * Runs after every test, including failed ones, so the loopback address and ARP file path set
     * by sendReceiveThenClearHistory cannot reach later tests in the same JVM.
     */
    @After
    public void clearSettings() {
        System.clearProperty(Utils.HOTSPOT_IP_PROPERTY);
        System.clearProperty(WifiApManager.ARP_TABLE_PROPERTY);
    }

    /**
     * As a person goes from home: the received-files lists show what came in, the list deletes the
     * selected file, and the history's delete (history and files) deletes the batch's other file
     * and its entry.
     */
    @Test
    @Config(application = ShareAllApplication.class, shadows = HostShadowActivity.class)
    public void receivedListAndHistoryDeleteRemoveFiles() throws Exception {
        // Clears the static preferences instance an earlier test may have left set.
        AppPreferences.appPreference = null;
        Context context = RuntimeEnvironment.getApplication();
        // Both files go into the Documents directory so they appear in the documents list and in
        // one history batch.
        File[] received = {new File(Utils.getDirectory("Documents"), "a.txt"), new File(Utils.getDirectory("Documents"), "b.txt")};
        List<String> entries = new ArrayList<>();
        for (File f : received) {
            Files.write(f.toPath(), "text".getBytes());
            // Each history entry is the absolute path, a colon and the size in bytes; "text" is 4
            // bytes, hence ":4".
            entries.add(f.getAbsolutePath() + ":4");
        }
        // Saves both entries as a single batch, so the history's delete later has two files and
        // one entry to remove.
        Utils.saveTransferHistory(context, false, "Ben", "Ben", 800, entries);
        // A received tune the media retriever reads no duration from is still listed.
        Files.write(new File(Utils.getDirectory("Audios"), "tune.mp3").toPath(), "tune".getBytes());
        // The Driver's trace output is thrown away into a null stream.
        Driver driver = new Driver(new PrintStream(OutputStream.nullOutputStream()));
        driver.firstRun();
        driver.click("layoutRecieved");
        driver.click("btn_audio");
        driver.waitFor(Duration.ofSeconds(1));
        assertEquals(2, ((RecyclerView) driver.find("list")).getAdapter().getItemCount());
        driver.back();
        driver.click("btn_doc");
        driver.waitFor(Duration.ofSeconds(1));
        RecyclerView list = (RecyclerView) driver.find("list");
        assertEquals(3, list.getAdapter().getItemCount());
        // Which file sits at position 1 depends on the list's order, so the next assertion only
        // checks that exactly one of the two is gone: the != is an exclusive or.
        Gestures.hold(driver, "list", 1);
        driver.click("action_delete");
        assertTrue(received[0].exists() != received[1].exists());
        // The count drops from 3 to 2, so the held row is removed from the list as well as from
        // disk.
        assertEquals(2, list.getAdapter().getItemCount());
        driver.back();
        // The category screen's label now counts the one document left.
        assertEquals("Documents (1)", ((TextView) driver.find("tv_doc")).getText().toString());
        driver.back();

        driver.click("layoutHistory");
        driver.click("History");
        driver.click("iv_delete");
        // Item 1 of the delete dialog is the choice that removes files too; afterwards neither
        // received file may exist.
        driver.item("select_dialog_listview", 1);
        driver.waitFor(Duration.ofSeconds(1));
        assertFalse(received[0].exists() || received[1].exists());
        // An empty peer list shows that the only batch's entry went along with its files.
        assertTrue(Prefs.getDeviceTransferInfoList(context).isEmpty());
    }

    /**
     * Another app's share sheet opens the sender screen with the shared files that exist; a share
     * of a file that is not there shows the missing-file message.
     */
    @Test
    @Config(application = ShareAllApplication.class, shadows = HostShadowActivity.class)
    public void shareSheetHandsItsFilesToTheSender() throws Exception {
        AppPreferences.appPreference = null;
        // Only a.txt is written; gone.txt never exists, so the share names one real file and one
        // missing file.
        Files.write(new File(Environment.getExternalStorageDirectory(), "a.txt").toPath(), "text".getBytes());
        Driver driver = new Driver(new PrintStream(OutputStream.nullOutputStream()));
        driver.firstRun();
        // The screen that takes the share intent is cast to the sender; fileItems should hold only
        // the file that exists.
        SenderDeviceActivity sender = (SenderDeviceActivity) driver.receive(Driver.share("a.txt", "gone.txt"));
        driver.waitFor(Duration.ofSeconds(1));
        assertEquals(1, sender.fileItems.size());
        assertEquals("a.txt", sender.fileItems.get(0).getFileName());

        // A share naming only a missing file leaves nothing to send, and the test expects the
        // message view to show the not-exist string.
        driver.receive(Driver.share("gone.txt"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.file_not_exist), ((TextView) driver.find("message")).getText().toString());
    }

    /**
     * A share-sheet send on a first run asks for the Wi-Fi permissions, then for the location
     * setting; with both granted the sender scans and shows the receiver's hotspot.
     */
    @Test
    @Config(application = ShareAllApplication.class, shadows = {HostShadowActivity.class, HostLocationSettings.class},
            instrumentedPackages = HostLocationSettings.INSTRUMENTED_PACKAGE)
    public void shareSheetSendScansAfterAFirstGrant() throws Exception {
        AppPreferences.appPreference = null;
        Files.write(new File(Environment.getExternalStorageDirectory(), "a.txt").toPath(), "text".getBytes());
        Driver driver = new Driver(new PrintStream(OutputStream.nullOutputStream()));
        // A fake scan result is installed before firstRun, so the scan that starts after the
        // grants returns this SSID.
        ScanResult hotspot = new ScanResult();
        hotspot.SSID = "AndroidShare_1234";
        WifiManager wifiManager = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifiManager).setScanResults(Collections.singletonList(hotspot));
        driver.firstRun();
        driver.receive(Driver.share("a.txt"));
        // Grants the permission request, then comes back from the external settings screen with
        // success, standing for the location setting being turned on.
        driver.answerPermissions(true);
        driver.returnFromExternal(true);
        RandomTextView bubbles = (RandomTextView) driver.find("random_textview");
        // Bubbles are added after the scan completes; the wait ends only when there is exactly one
        // bubble and its text is the hotspot SSID.
        pumpUntil(() -> bubbles.getChildCount() == 1
                && ((TextView) bubbles.getChildAt(0)).getText().toString().equals("AndroidShare_1234"), "hotspot bubble");
    }

    /**
     * Sends a 9000-byte random file and an empty file from sender to receiver on one machine,
     * checks the received copies, then checks that both screens recorded into one history peer and
     * that Clear All empties the history and deletes the received file.
     */
    @Test
    public void sendReceiveThenClearHistory() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The receiver advertises this name; the sender later finds the receiver's bubble by the
        // text "Tester".
        AppPreferences.getInstance(context).setUserName("Tester");
        Driver driver = new Driver(new PrintStream(OutputStream.nullOutputStream()));

        System.setProperty(Utils.HOTSPOT_IP_PROPERTY, "127.0.0.1");
        File arp = new File(context.getCacheDir(), "arp");
        Files.write(arp.toPath(), ("IP address HW type Flags HW address Mask Device\n"
                + "127.0.0.1 0x1 0x2 02:00:00:00:00:01 * wlan0\n").getBytes());
        System.setProperty(WifiApManager.ARP_TABLE_PROPERTY, arp.getAbsolutePath());

        File src = new File(Environment.getExternalStorageDirectory(), "src");
        src.mkdirs();
        // The fixed seed 3 makes the 9000 bytes the same on every run; they are compared byte for
        // byte after the transfer.
        byte[] photo = new byte[9000];
        new Random(3).nextBytes(photo);
        File photoFile = new File(src, "photo.bin");
        try (FileOutputStream out = new FileOutputStream(photoFile)) {
            out.write(photo);
        }
        File noteFile = new File(src, "note.txt");
        // The note stays empty, so the transfer of a zero-length file is covered too.
        noteFile.createNewFile();
        ArrayList<File> files = new ArrayList<>();
        files.add(photoFile);
        files.add(noteFile);

        // Sender: re-share of two files, location granted, then joined to the receiver's hotspot.
        Intent intent = new Intent(context, SenderDeviceActivity.class);
        // The ArrayList of File is passed as a Serializable extra under "files_list".
        intent.putExtra("files_list", files);
        ActivityController<SenderDeviceActivity> senderController =
                Robolectric.buildActivity(SenderDeviceActivity.class, intent).setup();
        SenderDeviceActivity sender = senderController.get();
        // The location result is delivered only once both files are prepared.
        pumpUntil(() -> sender.fileItems.size() == 2, "files prepared");
        // Delivers RESULT_OK for request code 1001 by hand; the next wait expects this to start a
        // scan that creates transferClient and its wifiApManager.
        sender.onActivityResult(1001, Activity.RESULT_OK, null);
        pumpUntil(() -> sender.transferClient != null && sender.transferClient.wifiApManager != null, "scan started");

        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        // The connection info and the network info both report the hotspot's SSID, so the sender
        // sees itself joined to that hotspot.
        shadowOf(wifiInfo).setSSID("AndroidShare_1234");
        shadowOf(wifiManager).setConnectionInfo(wifiInfo);
        NetworkInfo networkInfo = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // The extra info carries the SSID wrapped in double quotes, the form Android uses for
        // SSIDs.
        shadowOf(networkInfo).setExtraInfo("\"AndroidShare_1234\"");
        // The state receiver is registered before the broadcast is sent; the broadcast is
        // delivered when pumpUntil idles the looper.
        sender.transferClient.registerStateReceiver();
        Intent connected = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        connected.putExtra(WifiManager.EXTRA_NETWORK_INFO, networkInfo);
        context.sendBroadcast(connected);
        // A non-null transferSession is the sign that the sender's server side has started.
        pumpUntil(() -> sender.transferClient.transferSession != null, "server started");
        // Gives the sender's background work half a second of real time beyond the looper wait
        // before the receiver starts.
        Thread.sleep(500);

        // Receiver: the hotspot is reported as created, and its client table lists the sender.
        ActivityController<ReceiverShareActivity> receiverController =
                Robolectric.buildActivity(ReceiverShareActivity.class).setup();
        ReceiverShareActivity receiver = receiverController.get();
        pumpUntil(() -> receiver.messageHandler != null && receiver.wifiApManager != null, "receiver ready");
        // Reports the hotspot as created under the same SSID the sender joined.
        ReceiverShareActivity.callShowHotspotName(receiver, "AndroidShare_1234");
        // One entry in deviceInfoMap means the receiver met the single client listed in the ARP
        // file.
        pumpUntil(() -> receiver.deviceInfoMap != null && receiver.deviceInfoMap.size() == 1, "receiver met sender");

        RandomTextView bubbles = sender.findViewById(R.id.random_textview);
        pumpUntil(() -> bubbles.getChildCount() >= 1, "receiver bubble");
        View bubble = null;
        // Every bubble is scanned, since more than one may be shown; the one whose text is the
        // receiver's user name is kept.
        for (int i = 0; i < bubbles.getChildCount(); i++) {
            TextView view = (TextView) bubbles.getChildAt(i);
            if (view.getText().toString().equals("Tester")) {
                bubble = view;
            }
        }
        assertNotNull(bubble);
        bubble.performClick();
        // Both sides must report done before the received files are read.
        pumpUntil(() -> sender.transferFinished, "sender done");
        pumpUntil(() -> receiver.transferFragment != null && receiver.transferFragment.isCompleted(), "receiver done");

        // The received files are sorted by type: the .bin ends up under Other and the .txt under
        // Documents.
        File receivedPhoto = new File(Utils.getDirectory("Other"), "photo.bin");
        assertArrayEquals(photo, Files.readAllBytes(receivedPhoto.toPath()));
        File receivedNote = new File(Utils.getDirectory("Documents"), "note.txt");
        assertTrue(receivedNote.exists());
        // The empty note arrives empty: 0 bytes sent, 0 bytes written.
        assertEquals(0, receivedNote.length());

        senderController.pause().stop().destroy();
        receiverController.pause().stop().destroy();
        // Both screens ran under the same user name, so both batches sit under one peer.
        List<ShareDevice> history = Prefs.getDeviceTransferInfoList(context);
        // One peer, because both screens used the user name "Tester".
        assertEquals(1, history.size());
        int batches = 0;
        // Sums the batches over every owner under that peer: one from the sending side and one
        // from the receiving side makes 2.
        for (List<ShareFile> list : history.get(0).getFilesByOwner().values()) {
            batches += list.size();
        }
        assertEquals(2, batches);

        // History: its tab lists one date header and two batches, then Clear All.
        DeviceAndHistoryActivity historyScreen = (DeviceAndHistoryActivity) driver.receive(new Intent(context, DeviceAndHistoryActivity.class));
        pumpUntil(() -> historyScreen.devices != null, "history loaded");
        driver.click("History");
        DeviceHistoryFragment historyTab = null;
        // The history tab is the fragment whose "type" argument is 1; every fragment present is
        // expected to carry arguments.
        for (Fragment f : historyScreen.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getInt("type") == 1) {
                historyTab = (DeviceHistoryFragment) f;
            }
        }
        assertEquals(1, historyScreen.viewPager.getCurrentItem());
        // Three rows: one date header plus the two batches.
        assertEquals(3, historyTab.recyclerView.getAdapter().getItemCount());
        driver.click("Clear All");
        // button1 is the dialog's positive button, which confirms Clear All.
        driver.click("button1");
        pumpUntil(() -> Prefs.getDeviceTransferInfoList(context).isEmpty(), "history cleared");
        // Clearing the history deletes the received photo as well as its entry.
        assertFalse(receivedPhoto.exists());
    }
}
