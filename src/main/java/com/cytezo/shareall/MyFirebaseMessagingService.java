package com.cytezo.shareall;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cytezo.shareall.firebase.InAppPrompt;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.util.Map;

import app.ads.EngineHandler;
import app.ads.EnginePreferences;
import app.ads.EngineResponseHandler;
import app.config.AppConfig2;
import app.fcm.ServerRequest;
import app.firebase.GcmReceiverCallback;
import app.firebase.MasterResponseCallback;
import app.firebase.NotificationResponseCallback;
import app.push.handler.NotificationHandler;
import app.push.handler.NotificationHandlerFactory;
import app.push.payload.NotificationPayload;
import app.push.payload.ValueRequest;

/**
 * Receives push messages and registration tokens. A message's data says what to do:
 * "payload" holds a notification payload to show at once; "reqvalue" names one the server keeps,
 * which is fetched and then shown; "master" asks for the master config to be fetched again;
 * "inapp" ("imgUrl,target") opens the in-app prompt. A new token is registered with the server.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    public static final String TAG = "MyFirebaseMsgService";
    /** Request type of the notification fetch, next to EngineHandler's types. */
    public static final int TYPE_NOTIFICATION = 6;

    public EngineHandler engine;

    @Override
    public void onCreate() {
        super.onCreate();
        engine = new EngineHandler(this);
    }

    public static EngineResponseHandler getRemoteConfig(MyFirebaseMessagingService service) {
        return EngineHandler.getResponseHandler(service.engine);
    }

    public static EnginePreferences getPrefs(MyFirebaseMessagingService service) {
        return EngineHandler.getPreferences(service.engine);
    }

    public static AppConfig2 getAppConfig(MyFirebaseMessagingService service) {
        return EngineHandler.getSavedConfig(service.engine);
    }

    /**
     * Shows a notification payload (JSON) with the handler of its type, on a worker thread since
     * the handlers download their images. An unreadable payload or an unknown type shows nothing.
     */
    public static void handleNotification(final MyFirebaseMessagingService service, String json) {
        final NotificationPayload payload;
        try {
            payload = new Gson().fromJson(json, NotificationPayload.class);
        } catch (JsonSyntaxException e) {
            Log.w(TAG, "notification payload unreadable", e);
            return;
        }
        if (payload == null || payload.type == null) {
            Log.w(TAG, "notification payload without type");
            return;
        }
        final NotificationHandler handler = new NotificationHandlerFactory().createHandler(payload);
        if (handler == null) {
            Log.w(TAG, "no handler for notification type " + payload.type);
            return;
        }
        final Context context = service.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                handler.send(context, payload);
            }
        }, "push-notification").start();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        Log.d(TAG, "message " + data);
        if (data.containsKey("payload")) {
            handleNotification(this, data.get("payload"));
        } else if (data.containsKey("reqvalue")) {
            ValueRequest request = new ValueRequest();
            request.reqValue = data.get("reqvalue");
            JsonObject body = new Gson().toJsonTree(request).getAsJsonObject();
            ServerRequest.post(this, "notification", body, TYPE_NOTIFICATION, new NotificationResponseCallback(this));
        } else if (data.containsKey("master")) {
            ServerRequest.post(this, "master", new JsonObject(), EngineHandler.TYPE_MASTER, new MasterResponseCallback(this, getApplicationContext()));
        } else if (data.containsKey("inapp")) {
            Intent intent = new Intent(this, InAppPrompt.class);
            intent.putExtra(InAppPrompt.EXTRA_TEXT, data.get("inapp"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            Log.d(TAG, "message without a known key");
        }
    }

    /**
     * Registers the new token with the server; GcmReceiverCallback stores the outcome.
     */
    @Override
    public void onNewToken(String token) {
        JsonObject body = new JsonObject();
        body.addProperty("token", token);
        ServerRequest.post(this, "gcm", body, EngineHandler.TYPE_GCM, new GcmReceiverCallback(this));
    }
}
