package app.connection;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.app.share.util.Utils;

import app.sender.model.TransferFile;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * A sending and a receiving DeviceConnection, joined over 127.0.0.1 as the screens join them,
 * exchange device info, the transfer list and three files (one empty, one an app's APK); a cancel
 * from either side and a full disk end the transfer on both sides.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoopbackTransferTest {

    private final List<Bundle> senderMessages = new ArrayList<>();
    private final List<Bundle> receiverMessages = new ArrayList<>();
    private final ArrayList<File> files = new ArrayList<>();
    private DeviceConnection sender;

    @After
    public void clearSettings() {
        System.clearProperty(Utils.HOTSPOT_IP_PROPERTY);
    }

    /**
     * Joins a sender and a receiver as the screens do: the sender serves (SocketServer on the
     * hotspot's address), the receiver connects to it (SocketClient); both exchange device info.
     * Returns the receiver.
     */
    private DeviceConnection join() throws Exception {
        System.setProperty(Utils.HOTSPOT_IP_PROPERTY, "127.0.0.1");
        senderMessages.clear();
        receiverMessages.clear();
        sender = new DeviceConnection(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                senderMessages.add(msg.getData());
                onSenderMessage(msg.getData());
            }
        });
        sender.setUserName("Alice");
        sender.setThumbnail(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        DeviceConnection receiver = new DeviceConnection(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                receiverMessages.add(msg.getData());
            }
        });
        receiver.setUserName("BobOREOAndroidShare_1");
        receiver.setThumbnail(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // The fixed port is free again once the last run's sockets are closed.
        pumpUntil(() -> {
            try (ServerSocket probe = new ServerSocket()) {
                probe.setReuseAddress(true);
                probe.bind(new InetSocketAddress("127.0.0.1", 32988));
                return true;
            } catch (IOException e) {
                return false;
            }
        });
        sender.startServer();
        pumpUntil(() -> sender.serverThread.serverSocket != null && sender.serverThread.serverSocket.isBound());
        receiver.connectToHost("127.0.0.1");
        pumpUntil(() -> find(senderMessages, "DEVICE_INFO") != null && find(receiverMessages, "DEVICE_INFO") != null);
        assertEquals("BobOREOAndroidShare_1", find(senderMessages, "DEVICE_INFO").getString("name"));
        assertEquals("Alice", find(receiverMessages, "DEVICE_INFO").getString("name"));
        return receiver;
    }

    /** Writes the files under src and sends their list, as the sender screen does on a tap. */
    private void sendList(String[] names, byte[][] data) throws Exception {
        File src = new File(Environment.getExternalStorageDirectory(), "src");
        src.mkdirs();
        files.clear();
        ArrayList<TransferFile> items = new ArrayList<>();
        long total = 0;
        for (int i = 0; i < names.length; i++) {
            File f = new File(src, names[i]);
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(data[i]);
            }
            // An app goes as "/app:<label>:<apk>:<package>" (the sender screen's absolute form of
            // its "app:" entry, on a device whose working folder is "/").
            File entry = f.getName().endsWith(".apk") ? new File("/app:Notes:" + f.getAbsolutePath() + ":com.example.notes") : f;
            files.add(entry);
            TransferFile item = new TransferFile();
            item.setFilePath(entry.getPath());
            item.setFileName(f.getName());
            item.setFileSize(f.length());
            items.add(item);
            total += f.length();
        }
        items.get(0).setBytesSent(total);
        Bundle listBundle = new Bundle();
        listBundle.putString("TYPE", "LIST_TRANSFER");
        listBundle.putString("name", "Alice");
        listBundle.putSerializable("FILE_PATH", Utils.saveTransferList(items, "transferList.txt"));
        sender.forwardMessage(listBundle);
    }

    @Test
    public void filesCrossTheSocketIntact() throws Exception {
        DeviceConnection receiver = join();
        byte[][] data = {new byte[10000], new byte[0], new byte[5000]};
        new Random(1).nextBytes(data[0]);
        new Random(2).nextBytes(data[2]);
        String[] names = {"a.bin", "empty.txt", "base.apk"};
        sendList(names, data);

        pumpUntil(() -> completedAt(receiverMessages, 2) && completedAt(senderMessages, 2));
        Bundle received = find(receiverMessages, "LIST_TRANSFER");
        assertNotNull(received);
        ArrayList<TransferFile> got = Utils.readTransferList(new File(received.getString("pic")));
        assertEquals(3, got.size());
        assertEquals(15000, got.get(0).getBytesSent());
        String[] landed = {"Other/a.bin", "Documents/empty.txt", "Apps/Notes.apk"};
        for (int i = 0; i < 3; i++) {
            File file = new File(Utils.getDirectory(""), landed[i]);
            assertTrue(file.getPath(), file.exists());
            assertArrayEquals(data[i], Files.readAllBytes(file.toPath()));
        }
        // Both screens show FILE_PROGRESS_TOTAL / the list's total (x100 on the wire) as percent.
        assertEquals(100, maxProgress(senderMessages) / 15000);
        assertEquals(100, maxProgress(receiverMessages) / 15000);
        for (Bundle b : receiverMessages) {
            String type = b.getString("TYPE");
            if ("ERROR".equals(type) || "FILE_TRANSFER_CANCELED".equals(type)) {
                fail(b.toString());
            }
        }
        sender.tearDown();
        receiver.tearDown();
    }

    /**
     * A cancel mid-file from the receiver (its message, then it closes) or from the sender (it
     * closes its output) ends the transfer on both sides, and a receiver that runs out of space
     * tells both sides.
     */
    @Test
    public void cancelAndLowMemoryEndBothSides() throws Exception {
        byte[][] big = {new byte[64 << 20]};
        for (boolean bySender : new boolean[]{false, true}) {
            DeviceConnection receiver = join();
            sendList(new String[]{"big.mp4"}, big);
            pumpUntil(() -> find(receiverMessages, "FILE_TRANSFER_PROGRESS") != null);
            Bundle cancel = new Bundle();
            cancel.putString("TYPE", "FILE_TRANSFER_CANCELED");
            cancel.putBoolean("SENDER_CANCEL", bySender);
            if (bySender) {
                sender.forwardMessage(cancel);
                pumpUntil(() -> find(receiverMessages, "FILE_TRANSFER_CANCELED") != null
                        && find(senderMessages, "DEVICE_DISCONNECTED") != null);
            } else {
                receiver.forwardMessage(cancel);
                pumpUntil(() -> find(senderMessages, "FILE_TRANSFER_CANCELED") != null);
                receiver.tearDown();
                pumpUntil(() -> find(receiverMessages, "DEVICE_DISCONNECTED") != null);
            }
            assertFalse(completedAt(receiverMessages, 0));
            sender.tearDown();
            receiver.tearDown();
        }

        // The received file's folder is the full device, so writing it fails with ENOSPC. The file
        // is one chunk, so the receiver then waits for the next message.
        File other = Utils.getDirectory("Other");
        other.delete();
        Files.createSymbolicLink(other.toPath(), new File("/dev").toPath());
        DeviceConnection receiver = join();
        sendList(new String[]{"full"}, new byte[][]{new byte[4096]});
        pumpUntil(() -> find(receiverMessages, "DEVICE_LOW_MEMORY") != null && find(senderMessages, "DEVICE_LOW_MEMORY") != null);
        other.delete();
        sender.tearDown();
        receiver.tearDown();
    }

    private static long maxProgress(List<Bundle> messages) {
        long max = 0;
        for (Bundle b : messages) {
            if ("FILE_TRANSFER_PROGRESS".equals(b.getString("TYPE"))) {
                max = Math.max(max, b.getLong("FILE_PROGRESS_TOTAL"));
            }
        }
        return max;
    }

    /** Plays the sender screen's part: each completion asks for the next file. */
    private void onSenderMessage(Bundle data) {
        if ("FILE_TRANSFER_COMPLETE".equals(data.getString("TYPE"))) {
            int position = data.getInt("POSITION", -1);
            if (position + 1 < files.size()) {
                Bundle next = new Bundle();
                next.putString("TYPE", "FILE_TRANSFER");
                next.putInt("POSITION", position + 1);
                next.putSerializable("FILE_PATH", files.get(position + 1));
                sender.forwardMessage(next);
            }
        }
    }

    private static boolean completedAt(List<Bundle> messages, int position) {
        for (Bundle b : messages) {
            if ("FILE_TRANSFER_COMPLETE".equals(b.getString("TYPE")) && b.getInt("POSITION", -1) == position) {
                return true;
            }
        }
        return false;
    }

    private static Bundle find(List<Bundle> messages, String type) {
        for (Bundle b : messages) {
            if (type.equals(b.getString("TYPE"))) {
                return b;
            }
        }
        return null;
    }

    private interface Condition {
        boolean holds();
    }

    private static void pumpUntil(Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }
}
