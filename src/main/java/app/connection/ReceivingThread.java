/*
 * Reads framed messages from the connection's socket on a background thread and turns them into
 * Bundles posted through DeviceConnection.sendMessage. Each message starts with a UTF header
 * "name;path;type" plus type-specific fields. Completion, cancel and low-memory types have no
 * body; other types are followed by a long length and that many bytes, written to a file in the
 * directory from Utils.getDirectory. run calls readMsg in a loop until it returns false or the
 * socket closes, then reports disconnection. The latest LIST_TRANSFER bundle is kept in a static
 * field shared by all instances.
 */
package app.connection;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.app.share.util.Utils;
import com.cytezo.shareall.fmanager.utils.FileUtils;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;

public class ReceivingThread extends Thread {
    public final String TAG = ReceivingThread.class.getName();
    /**
     * Set on the first progress event and never reset, so the elapsed time in FILE_TIME_TXT counts
     * from this thread's first received data.
     */
    public long lastUpdateTime = 0;
    public DeviceConnection connection;
    public ReceivingThread(SocketClient transferManager) {
        this.transferManager = transferManager;
        this.connection = transferManager.getConnection();
        // A new thread drops any list bundle kept by an earlier one.
        lastListBundle = null;
    }

    public SocketClient transferManager;
    public static Bundle lastListBundle;

    public static Bundle getLastListBundle() {
        return lastListBundle;
    }

    /**
     * Splits on both slash kinds: "a/../b" yields "a", "..", "b" and returns true, while "a..b" is
     * a single segment and returns false.
     */
    private static boolean hasParentSegment(String path) {
        for (String segment : path.split("[/\\\\]")) {
            if (segment.equals("..")) {
                return true;
            }
        }
        return false;
    }

    /**
     * The file's canonical path must start with the directory's canonical path plus a separator.
     * With dir /d, "x" gives /d/x and passes, while "../x" resolves to /x and throws. The added
     * separator keeps /dx from passing as inside /d, and an empty name resolves to /d itself and
     * is rejected.
     */
    private static File resolveInside(File dir, String name) throws IOException {
        File f = new File(dir, name);
        String base = dir.getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        if (!f.getCanonicalPath().startsWith(base)) {
            throw new IOException("Invalid file name: " + name);
        }
        return f;
    }

    /**
     * Returns true to let run read the next message and false to end the read loop.
     */
    public final boolean readMsg(DataInputStream inputStream) {
        Bundle b = null;
        BufferedOutputStream out = null;
        long size = 0;
        long alreadyCopied = 0;
        try {
            String action = inputStream.readUTF();
            Bundle bundle = null;
            System.out.println("ReceivingThread.readMsg " + action);
            if (TextUtils.isEmpty(action)) {
                return false;
            }
            Log.d("ReceivingThread", "Hello ReceivingThread.readMsg " + action);
            // header: name;path;type followed by type specific values
            String[] split = action.split(";");
            // A header with fewer than three fields throws ArrayIndexOutOfBoundsException, which
            // the generic handler turns into onError and false.
            String name = split[0];
            String path = split[1];

            String type = split[2];
            Log.d("ReceivingThread", "Hello readMsg type = " + type);
            // The peer's own completion notice: field 3 is the position, and field 4 replaces
            // progressTotal with the sender's running total.
            if (type.equals("FILE_TRANSFER_COMPLETE")) {
                bundle = new Bundle();
                bundle.putString("TYPE", "FILE_TRANSFER_COMPLETE");
                System.out.println("ReceivingThread.readMsg1 " + Integer.parseInt(split[3]));
                bundle.putInt("POSITION", Integer.parseInt(split[3]));
                connection.setProgressTotal(Long.parseLong(split[4]));
                bundle.putLong("FILE_PROGRESS_TOTAL", connection.getProgressTotal());
                connection.sendMessage(bundle);
                return true;
            }
            // Cancel and low memory return false, so run stops reading and also posts a disconnect
            // notice.
            if (type.equals("FILE_TRANSFER_CANCELED")) {
                bundle = new Bundle();
                bundle.putString("TYPE", "FILE_TRANSFER_CANCELED");
                connection.sendMessage(bundle);
                return false;
            } else if (type.equals("DEVICE_LOW_MEMORY")) {
                bundle = new Bundle();
                bundle.putString("TYPE", "DEVICE_LOW_MEMORY");
                connection.sendMessage(bundle);
                return false;

            }

            // The path is rejected before it is used, and the IOException handler then reports a
            // disconnect.
            if (hasParentSegment(path)) {
                throw new IOException("Invalid directory: " + path);
            }
            File downloadfile = Utils.getDirectory(path);

            size = inputStream.readLong();
            Log.d("ReceivingThread", "Hello ReceivingThread.readMsg size = " + size);
            // The name is checked after the length is read, so a rejected name leaves the body
            // unread, and the IOException handler ends the connection.
            File f = resolveInside(downloadfile, name);
            FileOutputStream fout = new FileOutputStream(f, false);

            out = new BufferedOutputStream(fout);

            byte[] buf = new byte[4096];
            int bytes = 0;

            // Only FILE_TRANSFER produces progress events; DEVICE_INFO and LIST_TRANSFER bodies
            // are written without any.
            boolean isFile = type.equals("FILE_TRANSFER");

            while (true) {
                // A read may return fewer than 4096 bytes, so the loop accumulates until size is
                // reached. It never reads past size, so the next message stays in the stream; with
                // nothing left to read it goes the end-of-stream way below.
                bytes = alreadyCopied < size
                        ? inputStream.read(buf, 0, (int) Math.min(buf.length, size - alreadyCopied)) : -1;
                System.out.println("ReceivingThread.createAndSendMsg bytes " + bytes + " " + alreadyCopied + " " + buf.length);
                // -1 also arrives when the stream ends before size is reached; alreadyCopied then
                // stays below size and the completion bundle further down is skipped.
                if (bytes == -1) {
                    System.out.println("ReceivingThread.createAndSendMsg code break");
                    // A zero-byte file still gets one progress event.
                    if (alreadyCopied == 0 && isFile) {
                        System.out.println("ReceivingThread.createAndSendMsg message update ");
                        if (lastUpdateTime == 0) {
                            lastUpdateTime = System.currentTimeMillis();
                        }
                        // With progressTotal 1000 and nothing copied, total is 1000, FILE_PROGRESS
                        // is 0 and FILE_PROGRESS_TOTAL is 100000; both longs are sent multiplied
                        // by 100.
                        long total = connection.getProgressTotal() + alreadyCopied;
                        int pos = Integer.parseInt(split[3]);
                        String pro_total_txt = FileUtils.formatSize(total) + "\nReceived";
                        String pro_txt = FileUtils.formatSize(alreadyCopied);
                        String time_txt = Utils.convertSecondsToHMmSs(System.currentTimeMillis() - lastUpdateTime);
                        b = new Bundle();
                        b.putString("TYPE", "FILE_TRANSFER_PROGRESS");
                        b.putInt("POSITION", pos);
                        b.putLong("FILE_PROGRESS", alreadyCopied * 100);
                        b.putLong("FILE_PROGRESS_TOTAL", total * 100);
                        b.putString("FILE_PROGRESS_TOTAL_TXT", pro_total_txt);
                        b.putString("FILE_PROGRESS_TXT", pro_txt);
                        b.putString("FILE_TIME_TXT", time_txt);
                        connection.sendMessage(b);


                    }


                    break;
                }
                out.write(buf, 0, bytes);
                alreadyCopied += bytes;
                // Flushed after every chunk, so bytes written so far are already on disk.
                out.flush();

                if (isFile) {
                    if (lastUpdateTime == 0) {
                        lastUpdateTime = System.currentTimeMillis();
                    }
                    // progressTotal grows only when a file completes, so total is earlier files
                    // plus this one so far: 5000 plus 4096 gives 9096, sent as 909600.
                    long total = connection.getProgressTotal() + alreadyCopied;
                    // FILE_TRANSFER headers must carry a position in field 3; without one the
                    // generic handler reports an error.
                    int pos = Integer.parseInt(split[3]);
                    String pro_total_txt = FileUtils.formatSize(total) + "\nReceived";
                    String pro_txt = FileUtils.formatSize(alreadyCopied);
                    String time_txt = Utils.convertSecondsToHMmSs(System.currentTimeMillis() - lastUpdateTime);
                    b = new Bundle();
                    b.putString("TYPE", "FILE_TRANSFER_PROGRESS");
                    b.putInt("POSITION", pos);
                    b.putLong("FILE_PROGRESS", alreadyCopied * 100);
                    b.putLong("FILE_PROGRESS_TOTAL", total * 100);
                    b.putString("FILE_PROGRESS_TOTAL_TXT", pro_total_txt);
                    b.putString("FILE_PROGRESS_TXT", pro_txt);
                    b.putString("FILE_TIME_TXT", time_txt);

                    connection.sendMessage(b);

                }


                System.out.println("ReceivingThread.readMsg alreadyCopied= " + alreadyCopied + " " + size);
                // A zero-length body never gets here: its first read is skipped and the loop
                // leaves through the -1 branch.
                if (alreadyCopied >= size)
                    break;

            }

            Log.d("ReceivingThread", "Hello ReceivingThread.readMsg file recieved sucessfully" + name);
            if (type.equals("DEVICE_INFO")) {
                bundle = new Bundle();
                Bundle bundle1 = bundle;
                bundle1.putString("TYPE", type);
                // The address comes straight from the socket, while LIST_TRANSFER uses the
                // remoteIp cached in setSocket.
                bundle1.putString("ip", ((InetSocketAddress) connection.getSocket().getRemoteSocketAddress()).getAddress().getHostAddress());
                if (split.length > 3) {
                    bundle1.putString("name", split[3]);
                } else {
                    // An empty device name leaves no fourth field after split.
                    bundle1.putString("name", "");
                }
                bundle1.putString("pic", f.getAbsolutePath());
                bundle1.putString("mac", "NA");

                connection.sendMessage(bundle);
            } else if (type.equals("LIST_TRANSFER")) {
                bundle = new Bundle();
                Bundle bundle1 = bundle;
                bundle1.putString("TYPE", type);
                bundle1.putString("pic", f.getAbsolutePath());
                bundle1.putString("ip", connection.getRemoteIp());
                // Kept statically so getLastListBundle can return it later.
                lastListBundle = bundle1;

                connection.sendMessage(bundle1);
            }

            out.close();

            // Completion is reported only for a full body. For FILE_TRANSFER, the file's length is
            // first added to progressTotal, and the same bundle goes both to the peer and to the
            // local handler.
            if (alreadyCopied >= size && (type.equals("LIST_TRANSFER") || isFile)) {
                bundle = new Bundle();
                bundle.putString("TYPE", "FILE_TRANSFER_COMPLETE");
                if (isFile) {
                    connection.setProgressTotal(connection.getProgressTotal() + alreadyCopied);
                    bundle.putInt("POSITION", Integer.parseInt(split[3]));
                    bundle.putString("FILE_PATH", f.getAbsolutePath());
                    bundle.putLong("FILE_PROGRESS_TOTAL", connection.getProgressTotal());

                }
                transferManager.sendBundle(bundle);
                connection.sendMessage(bundle);
            }

            return true;

        } catch (EOFException ioException) {
            ioException.printStackTrace();
            b = new Bundle();
            b.putString("TYPE", "FILE_TRANSFER_CANCELED");
            connection.sendMessage(b);
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("ReceivingThread", "Hello readMsg IOException");
            if (e.getMessage() != null) {
                // Out-of-space is detected by the message text. It notifies low memory, skips the
                // rest of the file that is still in the stream and returns true, so reading
                // continues at the next header.
                if (e.getMessage().contains("No space left on device")) {
                    Log.d("ReceivingThread", "Hello ReceivingThread.readMsg ");
                    connection.notifyLowMemory(connection.getRemoteIp());
                    try {
                        // Skips the rest of the body in steps, because skip may return less than
                        // asked: size 10000 with 4096 copied leaves 5904 to skip. A step that
                        // skips nothing ends reading.
                        for (long left = size - alreadyCopied; left > 0; ) {
                            long skipped = inputStream.skip(left);
                            if (skipped <= 0) {
                                return false;
                            }
                            left -= skipped;
                        }
                        return true;
                    } catch (IOException skipError) {
                        return false;
                    }
                }
                // Other I/O errors report a disconnect; run posts its own disconnect notice after
                // the false return as well.
                connection.notifyDisconnected(connection.getRemoteIp());

            }
        } catch (Exception e) {
            // Parse and index errors from malformed headers end up here and are reported with
            // their message.
            connection.onError(e.getMessage());
        } finally {
            // Runs on every path, including the early returns inside the low-space handler.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        return false;
    }

    @Override
    public void run() {
        try {
            // The connection's socket must be set before the thread starts.
            DataInputStream inputStream = new DataInputStream(connection.getSocket().getInputStream());

            while (!Thread.currentThread().isInterrupted()) {
                // Socket state is checked before each read, and a false from readMsg ends the loop
                // in the same way as a closed socket.
                if (!connection.getSocket().isConnected() || connection.getSocket().isClosed() || !readMsg(inputStream)) {
                    connection.notifyDisconnected(connection.getRemoteIp());
                    break;
                }
            }

            // Closing a socket's input stream also closes the socket itself.
            inputStream.close();
        } catch (IOException ioe) {
            Log.e(TAG, "Hello Server loop error: ", ioe);
        }
    }
}
