/*
 * Sends one message, described by a Bundle, to the peer over the socket held by the
 * DeviceConnection, on a thread of its own. run gets the socket, wraps its output stream and
 * passes the bundle to createAndSendMsg. Control messages (cancel, low memory, complete) go out as
 * a single UTF header of five semicolon-separated fields. File messages send a four-field header,
 * then the file length as a long, then the raw bytes. While a FILE_TRANSFER streams, each chunk
 * posts a FILE_TRANSFER_PROGRESS bundle back through connection.sendMessage, with totals built on
 * connection.getProgressTotal().
 */
package app.connection;

import android.os.Bundle;
import android.util.Log;

import com.app.share.util.Utils;
import com.cytezo.shareall.fmanager.utils.FileUtils;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;

public class SendingThread extends Thread {

    public final String TAG = SendingThread.class.getName();
    public DeviceConnection connection;
    public Bundle bundle;

    public SendingThread(DeviceConnection deviceConnection, Bundle bundle) {
        this.connection = deviceConnection;
        this.bundle = bundle;
    }

    /**
     * Writes nothing and returns quietly on a null bundle, a null TYPE, a missing FILE_PATH or a
     * file that is not on disk. An IOException from the stream propagates to run, which logs it.
     */
    public final void createAndSendMsg(Bundle bundle, DataOutputStream dataOutputStream)
            throws IOException {
        if (bundle == null) {
            return;
        }

        String type = bundle.getString("TYPE");

        System.out.println("SendingThread.createAndSendMsg " + type);
        if (type == null) {
            Log.e("SendingThread", "Hello ShareClient.createAndSendMsg Null type");
            return;
        }

        if (type.equals("FILE_TRANSFER_CANCELED")) {
            boolean cancelRequestFromSender = bundle.getBoolean("SENDER_CANCEL");
            // A cancel from the sender side closes the stream instead of telling the peer. Closing
            // a socket's stream also closes the socket.
            if (cancelRequestFromSender) {
                dataOutputStream.close();
            } else {
                // Unused fields are filled with "NA" so the header always has five fields in the
                // same positions: "NA;NA;FILE_TRANSFER_CANCELED;NA;NA".
                StringBuilder builder = new StringBuilder();
                builder.append("NA").append(";").append("NA")
                        .append(";").append(type)
                        .append(";").append("NA").append(";")
                        .append("NA");
                dataOutputStream.writeUTF(builder.toString());
                dataOutputStream.flush();
            }
            return;
        }

        if (type.equals("DEVICE_LOW_MEMORY")) {
            StringBuilder builder = new StringBuilder();
            builder.append("NA").append(";").append("NA")
                    .append(";").append(type)
                    .append(";").append("NA").append(";")
                    .append("NA");
            dataOutputStream.writeUTF(builder.toString());
            dataOutputStream.flush();
            return;
        }

        if (type.equals("FILE_TRANSFER_COMPLETE")) {
            StringBuilder builder = new StringBuilder();
            // Example: POSITION 3 and total 2048 give "NA;NA;FILE_TRANSFER_COMPLETE;3;2048".
            // POSITION falls back to -1 when absent.
            builder.append("NA").append(";").append("NA")
                    .append(";").append(type)
                    .append(";").append(String.valueOf(bundle.getInt("POSITION", -1)))
                    .append(";").append(String.valueOf(bundle.getLong("FILE_PROGRESS_TOTAL")));
            dataOutputStream.writeUTF(builder.toString());
            dataOutputStream.flush();
            return;
        }

        File file = (File) bundle.getSerializable("FILE_PATH");
        if (file == null) {
            Log.e("SendingThread", "Hello ShareClient.createAndSendMsg null file");
            return;
        }

        // App entries are encoded as "/app:<label>:<apk path>"
        String filename = "";
        // For "/app:Maps:/data/app/base.apk", split gives ["/app", "Maps", "/data/app/base.apk"].
        // The file to read becomes the apk path and the name sent becomes "Maps.apk".
        if (file.toString().startsWith("/app:")) {
            String[] strList = file.toString().split(":");
            filename = strList[1];
            file = new File(strList[2]);
            filename += ".apk";
        } else {
            filename = file.getName();
        }

        if (!file.exists()) {
            Log.e("SendingThread", "Hello ShareClient.createAndSendMsg file not exists " + file);
            return;
        }

        Log.d("SendingThread", "Hello ShareClient.createAndSendMsg " + filename);
        long filesize = file.length();
        // A zero-length file is only logged. Its header and a length of 0 are still sent.
        if (filesize == 0) {
            Log.e("SenderService", "Hello SenderService.onHandleIntent file size 0");
        }

        String folderPath = "";

        // Profile data goes to the ".Profiles" folder. Every other file carries the folder name
        // that Utils derives from the file.
        if (type.equals("LIST_TRANSFER") || type.equals("DEVICE_INFO")) {
            folderPath = ".Profiles";
        } else {
            folderPath = Utils.getFolderName(file);
        }

        // Opened before the try so the finally only closes a stream that exists. If the open
        // throws, no header has been written.
        FileInputStream fileInputStream = new FileInputStream(file);
        BufferedInputStream bufferedInputStream = new BufferedInputStream(fileInputStream);

        try {
            if (type.equals("DEVICE_INFO") || type.equals("LIST_TRANSFER")) {
                String deviceName = bundle.getString("name");

                StringBuilder builder = new StringBuilder();
                // Example: name "Pixel" and file "pic.png" give
                // "Pixel_pic.png;.Profiles;DEVICE_INFO;Pixel".
                builder.append(deviceName).append("_").append(filename).append(";").
                        append(folderPath).append(";").append(type)
                        .append(";").append(deviceName);
                dataOutputStream.writeUTF(builder.toString());
            } else {
                StringBuilder builder = new StringBuilder();
                // The type field here is always "FILE_TRANSFER", whatever TYPE reached this
                // branch. POSITION defaults to 0, for example "a.jpg;Pictures;FILE_TRANSFER;0".
                builder.append(filename).append(";").append(folderPath)
                        .append(";").append("FILE_TRANSFER").
                        append(";").append(String.valueOf(bundle.getInt("POSITION")));
                dataOutputStream.writeUTF(builder.toString());
            }

            // The length follows the header so the receiver knows how many raw bytes come next.
            dataOutputStream.writeLong(filesize);

            byte[] buf = new byte[4096];
            long sent = 0;
            int n = 0;
            // Progress is reported inside the loop only when TYPE is exactly "FILE_TRANSFER", not
            // for profile sends.
            boolean isFileTransferRequest = type.equals("FILE_TRANSFER");
            final int position = bundle.getInt("POSITION", 0);

            while (true) {
                n = bufferedInputStream.read(buf, 0, buf.length);
                Log.e(TAG, "Hello SendingThread.createAndSendMsg bytes " + n + " " + sent + " " + buf.length);
                if (n == -1) {
                    break;
                }

                dataOutputStream.write(buf, 0, n);

                sent += n;
                // Flushing each chunk puts the bytes on the socket before the progress for them is
                // reported.
                dataOutputStream.flush();
                if (isFileTransferRequest) {
                    System.out.println("SendingThread.createAndSendMsg message update ");
                    // The total adds this file's bytes to the connection's running total. Both
                    // values are multiplied by 100, so after one 4096-byte chunk with a prior
                    // total of 0, FILE_PROGRESS and FILE_PROGRESS_TOTAL are both 409600.
                    long total = sent + connection.getProgressTotal();
                    String totalTxt = FileUtils.formatSize(total) + "\n" + "Sent";
                    String sentTxt = FileUtils.formatSize(sent);
                    Bundle progressBundle = new Bundle();
                    progressBundle.putString("TYPE", "FILE_TRANSFER_PROGRESS");
                    progressBundle.putInt("POSITION", position);
                    progressBundle.putLong("FILE_PROGRESS", sent * 100);
                    progressBundle.putLong("FILE_PROGRESS_TOTAL", total * 100);
                    progressBundle.putString("FILE_PROGRESS_TOTAL_TXT", totalTxt);
                    progressBundle.putString("FILE_PROGRESS_TXT", sentTxt);
                    connection.sendMessage(progressBundle);
                }
            }

            Log.e(TAG, "Hello SendingThread.createAndSendMsg code break");

            // Empty files still report progress once
            if (sent == 0) {
                // Unlike the loop, this block does not check isFileTransferRequest. It runs for
                // any type whose file turned out empty.
                long total = sent + connection.getProgressTotal();
                String totalTxt = FileUtils.formatSize(total) + "\n" + "Sent";
                String sentTxt = FileUtils.formatSize(sent);
                Bundle progressBundle = new Bundle();
                progressBundle.putString("TYPE", "FILE_TRANSFER_PROGRESS");
                progressBundle.putInt("POSITION", position);
                progressBundle.putLong("FILE_PROGRESS", sent * 100);
                progressBundle.putLong("FILE_PROGRESS_TOTAL", total * 100);
                progressBundle.putString("FILE_PROGRESS_TOTAL_TXT", totalTxt);
                progressBundle.putString("FILE_PROGRESS_TXT", sentTxt);
                connection.sendMessage(progressBundle);
            }

            Log.d("SendingThread", "Hello ShareClient.createAndSendMsg sent successful " + filename);
        } finally {
            bufferedInputStream.close();
        }
    }

    /**
     * Returns early without sending when the connection has no socket yet. Every exception is only
     * logged, so a failed send does not stop the connection.
     */
    public void run() {
        try {
            Socket socket = connection.getSocket();
            if (socket == null) {
                Log.e(TAG, "Socket is null, wtf?");
                return;
            } else if (socket.getOutputStream() == null) {
                Log.e(TAG, "Socket output stream is null, wtf?");
                return;
            }

            DataOutputStream dataOutputStream = new DataOutputStream(socket.getOutputStream());

            createAndSendMsg(bundle, dataOutputStream);

        } catch (UnknownHostException ue) {
            Log.d(TAG, "Unknown Host", ue);
        } catch (IOException ioe) {
            Log.d(TAG, "I/O Exception", ioe);
        } catch (Exception e) {
            Log.d(TAG, "Error3", e);
        }
    }
}
