/*
 * Server side of a device connection, started by its constructor on a new thread. That thread
 * waits for the hotspot IP, binds a ServerSocket to it on port 32988 and accepts connections in a
 * loop. Each accepted socket replaces the one held by the DeviceConnection, and connection.connect
 * is called with the peer's address and port when no transfer manager exists yet. tearDown sets
 * stopped, interrupts the thread and closes the server socket.
 */
package app.connection;

import android.os.Handler;
import android.util.Log;

import com.app.share.util.Utils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

public class SocketServer implements Runnable {
    public static final String TAG = "g.d.a.c.f";

    public ServerSocket serverSocket = null;
    public Thread serverThread = null;
    /**
     * Written by tearDown on another thread and read in the polling loop, so it must be volatile
     * for the loop to see the change.
     */
    public volatile boolean stopped = false;
    public DeviceConnection connection;

    public SocketServer(DeviceConnection connection, Handler handler) {
        this.connection = connection;
        this.stopped = false;
        this.serverThread = new Thread(this);
        this.serverThread.start();


    }

    @Override
    public void run() {
        try {

            // Wait until the hotspot has an address or the server is stopped
            String serverIp = null;
            // Polls without pausing until an IP appears or tearDown runs. If stopped first,
            // serverIp stays null, building the InetSocketAddress throws, and the catch ends the
            // thread.
            do {
                serverIp = Utils.getHotSpotIp();
            } while (serverIp == null && !stopped);

            Log.d("ShareServer", "Hello run serverIp = " + serverIp);
            serverSocket = new ServerSocket();
            // Must be set before bind to take effect. It lets the port be bound again soon after
            // an earlier server socket closed.
            serverSocket.setReuseAddress(true);
            serverSocket.bind(new InetSocketAddress(serverIp, 32988));

            // An interrupt alone does not wake accept(). Closing the socket in tearDown makes
            // accept throw, which leaves the loop through the catch.
            while (!Thread.currentThread().isInterrupted()) {

                Log.d(TAG, "ServerSocket Created, awaiting connection");

                connection.setSocket(serverSocket.accept());
                Log.d(TAG, "Connected.");

                if (connection.getTransferManager() == null) {
                    int port = connection.getSocket().getPort();
                    InetAddress inetAddress = connection.getSocket().getInetAddress();
                    connection.connect(inetAddress, port);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Error creating ServerSocket: BindException ", e);
            e.printStackTrace();
        }
    }

    public void tearDown() {
        Log.d("ShareServer", "Hello tearDown");
        stopped = true;
        serverThread.interrupt();
        try {
            if (serverSocket != null) {
                serverSocket.close();
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        serverSocket = null;
    }
}
