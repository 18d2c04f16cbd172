/*
 * Client side of a device connection. run opens a socket to the given address and port unless the
 * DeviceConnection already holds one, then starts a ReceivingThread and sends this device's
 * profile as DEVICE_INFO. Each outgoing bundle is sent on its own SendingThread, and startThread
 * runs run on a new thread because connecting blocks. If any step fails, the connection is told
 * that the host address disconnected.
 */
package app.connection;

import android.os.Bundle;
import android.util.Log;

import com.app.share.util.Utils;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

public class SocketClient implements Runnable {
    public final DeviceConnection connection;

    public final InetAddress address;
    public final int PORT;

    public SocketClient(DeviceConnection deviceConnection, InetAddress address, int port) {
        this.connection = deviceConnection;
        Log.d("ShareClient", "Hello Creating ShareClient");
        this.address = address;
        this.PORT = port;
    }

    /**
     * Reading starts before the device info is sent, so a reply to it can already be received.
     */
    public void run() {
        try {
            if (connection.getSocket() == null) {

                connection.setSocket(new Socket(this.address, this.PORT));
                Log.d("ShareClient", "Hello Client-side socket initialized.");

            } else {
                Log.d("ShareClient", "Hello Socket already initialized. skipping!");
            }

            this.startReading();
            this.sendDeviceInfo();

        } catch (Exception e) {
            Log.e("ShareClient", "Hello Initializing socket failed, UHE");
            e.printStackTrace();
            this.connection.notifyDisconnected(address.getHostAddress());
        }
    }

    public DeviceConnection getConnection() {
        return connection;
    }

    /**
     * Closes the socket shared through the DeviceConnection, which also ends the reading and
     * sending threads' use of it. A failure to close is only logged.
     */
    public void tearDown() {
        try {

            if (this.connection.getSocket() != null) {
                this.connection.getSocket().close();
            }

        } catch (IOException ioe) {
            Log.e("ShareClient", "Hello Error when closing server socket.");
        }
    }

    /**
     * The thumbnail is saved to a file by Utils and attached as FILE_PATH. SendingThread then
     * sends it under ".Profiles", prefixed with the user name.
     */
    public final void sendDeviceInfo() {
        Bundle bundle = new Bundle();
        bundle.putString("TYPE", "DEVICE_INFO");
        bundle.putString("name", this.connection.getUserName());

        File file = Utils.saveProfilePic(this.connection.getThumbnail());
        bundle.putSerializable("FILE_PATH", file);
        this.sendBundle(bundle);
    }


    /**
     * Each bundle gets a new thread, so two bundles sent in a row have no guaranteed order on the
     * wire.
     */
    public void sendBundle(Bundle bundle) {
        SendingThread sendingThread = new SendingThread(this.connection, bundle);
        sendingThread.start();
    }

    public final void startReading() {
        ReceivingThread receivingThread = new ReceivingThread(this);
        receivingThread.start();
    }

    public void startThread() {
        Thread thread = new Thread(this);
        thread.start();
    }
}
