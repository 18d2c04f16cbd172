/*
 * Holds the state of one peer link: the socket, the peer's address, a running received-byte total
 * and the client and server workers, which are created on demand. Network-side events reach the UI
 * as Bundles keyed by "TYPE", posted to the Handler through sendMessage; forwardMessage instead
 * sends a Bundle to the peer through the current SocketClient. setSocket replaces the socket,
 * closing a connected predecessor, and derives remoteIp from the new one. tearDown stops whichever
 * workers exist, and isDisconnected treats a missing client or socket as disconnected.
 */
package app.connection;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

public class DeviceConnection {
    public SocketServer serverThread;
    public SocketClient transferManager;
    public String userName;
    public Bitmap thumbnail;
    public Handler handler;
    public Socket socket;
    public String remoteIp;
    /**
     * Byte count of files already finished. ReceivingThread overwrites it from a peer's completion
     * header and adds each fully received file's length, and reads it to build progress totals.
     */
    public long progressTotal = 0;

    public DeviceConnection(Handler handler) {
        this.handler = handler;
        progressTotal = 0;
    }

    public void startServer() {
        // The server receives this object and the same handler, so its events go through this
        // class's sendMessage path.
        serverThread = new SocketServer(this, handler);
    }

    public SocketClient getTransferManager() {
        return transferManager;
    }

    public void connect(InetAddress address, int port) {
        // Each call builds a new client and starts its thread. The field then points at the newest
        // one, which forwardMessage, tearDown and isDisconnected use.
        transferManager = new SocketClient(DeviceConnection.this, address, port);
        transferManager.startThread();
    }

    public Socket getSocket() {
        return socket;
    }

    public String getUserName() {
        return userName;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void connectToHost(String remoteIp) {
        try {
            InetAddress address = InetAddress.getByName(remoteIp);
            // Unlike connect, the port here is fixed at 32988.
            transferManager = new SocketClient(DeviceConnection.this, address, 32988);
            transferManager.startThread();
        } catch (UnknownHostException e) {
            // An unresolvable host is printed and reported to the handler. No client is created and
            // transferManager is cleared.
            e.printStackTrace();
            transferManager = null;
            onError("Unknown host: " + remoteIp);
        }
    }

    public void notifyDisconnected(String remoteIp) {
        Log.d("DeviceConnection", "Hello connectionDisconnected ");
        Bundle b = new Bundle();
        b.putString("TYPE", "DEVICE_DISCONNECTED");
        b.putString("ip", remoteIp);
        sendMessage(b);
    }

    public void notifyLowMemory(String remoteIp) {
        Bundle b = new Bundle();
        b.putString("TYPE", "DEVICE_LOW_MEMORY");
        b.putString("ip", remoteIp);
        sendMessage(b);
        // Low memory is both shown locally and sent to the peer, so both sides learn of it.
        forwardMessage(b);
    }

    public void onError(String error) {
        Log.e("DeviceConnection", "Hello Error in onError " + error);
        Bundle bundle = new Bundle();
        bundle.putString("TYPE", "ERROR");
        bundle.putString("message", error);
        sendMessage(bundle);
    }

    public String getRemoteIp() {
        return remoteIp;
    }

    public long getProgressTotal() {
        return progressTotal;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void tearDown() {
        if (serverThread != null)
            serverThread.tearDown();
        if (transferManager != null)
            transferManager.tearDown();
    }

    /**
     * Does nothing while no client exists, so callers need not check for one.
     */
    public synchronized void forwardMessage(Bundle b) {
        if (transferManager != null) {
            transferManager.sendBundle(b);
        }
    }

    public void setProgressTotal(long progressTotal) {
        this.progressTotal = progressTotal;
    }

    public synchronized void sendMessage(Bundle bundle) {
        // A fresh Message is built per call, and the Handler delivers it on its own Looper's
        // thread.
        Message msg = new Message();
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    public boolean isDisconnected() {
        // Any one of four conditions counts as disconnected: no client, no socket, a closed socket
        // or one that never connected.
        return transferManager == null || socket == null || socket.isClosed() || !socket.isConnected();
    }

    public synchronized void setSocket(Socket socket) {
        Log.d("DeviceConnection", "setSocket being called.");
        if (socket == null) {
            Log.d("DeviceConnection", "Setting a null socket.");
        }
        if (this.socket != null) {
            // The old socket is closed only if it had connected; a close failure is printed and
            // the new socket is still stored.
            if (this.socket.isConnected()) {
                try {
                    this.socket.close();
                } catch (IOException e) {

                    e.printStackTrace();
                }
            }
        }
        this.socket = socket;
        // remoteIp is read from the new socket's remote address when a socket is passed in, so
        // that socket must be connected.
        if (this.socket != null)
            remoteIp = ((InetSocketAddress) this.socket.getRemoteSocketAddress()).getAddress().getHostAddress();
    }


}
