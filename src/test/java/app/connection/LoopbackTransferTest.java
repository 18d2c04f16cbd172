package app.connection;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Two DeviceConnections joined by a loopback socket pair exchange device info, the transfer list
 * and three files (one of them empty) with the wire format of app.connection.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoopbackTransferTest {

    private final List<Bundle> senderMessages = new ArrayList<>();
    private final List<Bundle> receiverMessages = new ArrayList<>();
    private final ArrayList<File> files = new ArrayList<>();
    private DeviceConnection sender;

    @Test
    public void filesCrossTheSocketIntact() throws Exception {
        File src = new File(Environment.getExternalStorageDirectory(), "src");
        src.mkdirs();
        byte[][] data = {new byte[10000], new byte[0], new byte[5000]};
        new Random(1).nextBytes(data[0]);
        new Random(2).nextBytes(data[2]);
        String[] names = {"a.bin", "empty.txt", "c.dat"};
        ArrayList<TransferFile> items = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            File f = new File(src, names[i]);
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(data[i]);
            }
            files.add(f);
            TransferFile item = new TransferFile();
            item.setFilePath(f.getAbsolutePath());
            item.setFileName(f.getName());
            item.setFileSize(f.length());
            items.add(item);
        }
        items.get(0).setBytesSent(15000);

        Handler senderHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                senderMessages.add(msg.getData());
                onSenderMessage(msg.getData());
            }
        };
        Handler receiverHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                receiverMessages.add(msg.getData());
            }
        };
        ServerSocket serverSocket = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        Socket client = new Socket("127.0.0.1", serverSocket.getLocalPort());
        Socket accepted = serverSocket.accept();
        sender = new DeviceConnection(senderHandler);
        sender.setUserName("Alice");
        sender.setThumbnail(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        DeviceConnection receiver = new DeviceConnection(receiverHandler);
        receiver.setUserName("BobOREOAndroidShare_1");
        receiver.setThumbnail(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        sender.setSocket(accepted);
        receiver.setSocket(client);
        sender.connect(accepted.getInetAddress(), accepted.getPort());
        receiver.connect(client.getInetAddress(), client.getPort());

        pumpUntil(() -> find(senderMessages, "DEVICE_INFO") != null && find(receiverMessages, "DEVICE_INFO") != null);
        assertEquals("BobOREOAndroidShare_1", find(senderMessages, "DEVICE_INFO").getString("name"));
        assertEquals("Alice", find(receiverMessages, "DEVICE_INFO").getString("name"));

        File list = Utils.saveTransferList(items, "transferList.txt");
        Bundle listBundle = new Bundle();
        listBundle.putString("TYPE", "LIST_TRANSFER");
        listBundle.putString("name", "Alice");
        listBundle.putSerializable("FILE_PATH", list);
        sender.forwardMessage(listBundle);

        pumpUntil(() -> completedAt(receiverMessages, 2));
        Bundle received = find(receiverMessages, "LIST_TRANSFER");
        assertNotNull(received);
        ArrayList<TransferFile> got = Utils.readTransferList(new File(received.getString("pic")));
        assertEquals(3, got.size());
        assertEquals(15000, got.get(0).getBytesSent());
        String[] folders = {"Other", "Documents", "Other"};
        for (int i = 0; i < 3; i++) {
            File file = new File(Utils.getDirectory(folders[i]), names[i]);
            assertTrue(file.getPath(), file.exists());
            assertArrayEquals(data[i], Files.readAllBytes(file.toPath()));
        }
        for (Bundle b : receiverMessages) {
            String type = b.getString("TYPE");
            if ("ERROR".equals(type) || "FILE_TRANSFER_CANCELED".equals(type)) {
                fail(b.toString());
            }
        }
        sender.tearDown();
        receiver.tearDown();
        serverSocket.close();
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
