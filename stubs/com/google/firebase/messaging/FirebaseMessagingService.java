// Stand-in for Firebase Cloud Messaging's service base class (Firebase cannot be had here). No
// push server reaches it; a message is delivered by starting the service with an intent whose
// extras are the message data (see RemoteMessage), which is what a local run or a test does.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {

    /**
     * Called for each message, on a worker thread of its own.
     */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    /**
     * Called when a new registration token is made for this install.
     */
    public void onNewToken(String token) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getExtras() != null) {
            final RemoteMessage message = new RemoteMessage(intent.getExtras());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    onMessageReceived(message);
                }
            }, "fcm-message").start();
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
