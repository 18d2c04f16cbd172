package app.ads;

import android.content.Context;
import android.os.Build;

import com.android.installreferrer.api.InstallReferrerClient;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import ads.network.ResponseCallback;
import app.Logger;
import app.config.AppConfig2;
import app.fcm.ServerRequest;

/**
 * The engine's start-up run against its server (AppConfig2.BASE_URL): version check, then the
 * master config (on failure the saved or the bundled one), then push registration, the install
 * referral and the push topics. Each answer comes back through the listeners of this package.
 */
public class EngineHandler {
    /** Request types, handed back to the callbacks with each answer. */
    public static final int TYPE_VERSION = 1;
    public static final int TYPE_MASTER = 2;
    public static final int TYPE_GCM = 3;
    public static final int TYPE_REFERRAL = 4;
    public static final int TYPE_TOPIC = 5;

    private final Context context;
    private final EnginePreferences preferences;
    private final AppConfig2 appConfig;
    private final EngineResponseHandler responseHandler;
    private InstallReferrerClient referrerClient;
    /** Topics asked for in this run, and those the push service has confirmed. */
    private final List<String> topics = new ArrayList<>();
    private final Set<String> subscribedTopics;

    public EngineHandler(Context context) {
        this.context = context.getApplicationContext();
        this.preferences = new EnginePreferences(this.context);
        this.appConfig = new AppConfig2(this.context);
        this.responseHandler = new EngineResponseHandler(this);
        this.subscribedTopics = preferences.getSubscribedTopics();
    }

    /** Starts the run with the version request. */
    public void start() {
        post("version", TYPE_VERSION, new VersionResponseListener(this));
    }

    public static Context getContext(EngineHandler engine) { return engine.context; }

    public static EnginePreferences getPreferences(EngineHandler engine) { return engine.preferences; }

    /** The engine's config store: the saved master and the bundled one. */
    public static AppConfig2 getSavedConfig(EngineHandler engine) { return engine.appConfig; }

    public static EngineResponseHandler getResponseHandler(EngineHandler engine) { return engine.responseHandler; }

    public static InstallReferrerClient getReferrerClient(EngineHandler engine) { return engine.referrerClient; }

    public static void doMasterRequest(EngineHandler engine) {
        engine.post("master", TYPE_MASTER, new MasterResponseListener(engine));
    }

    /**
     * After the master config is applied: registers for push once, reads the install referrer until
     * it has been sent, and asks the server for the push topics.
     */
    public static void afterMaster(EngineHandler engine) {
        if (!engine.preferences.isGcmRegistered()) {
            engine.post("gcm", TYPE_GCM, new GcmResponseListener(engine));
        }
        if (!engine.preferences.getReferralStatus()) {
            engine.referrerClient = InstallReferrerClient.newBuilder(engine.context).build();
            try {
                engine.referrerClient.startConnection(new InstallReferrerListener(engine));
            } catch (RuntimeException e) {
                Logger.print("EngineHandler install referrer not reachable " + e);
            }
        }
        if (engine.preferences.isFcmEnabled()) {
            createTopics(engine);
        }
    }

    public static void sendReferralRequest(EngineHandler engine) {
        engine.post("referral", TYPE_REFERRAL, new ReferralResponseListener(engine));
    }

    /**
     * Drops the topic of an older app version, then asks the server which topics to join; each
     * topic it names comes back through FcmTopicCallback to subscribe().
     */
    public static void createTopics(EngineHandler engine) {
        String oldValue = engine.preferences.getSubscriptionValue();
        if (!oldValue.isEmpty() && !oldValue.equals(getSubscriptionValue(engine))) {
            String oldTopic = versionTopic(oldValue);
            FirebaseMessaging.getInstance().unsubscribeFromTopic(oldTopic)
                    .addOnCompleteListener(new TopicUnsubscribeListener(engine, oldTopic));
            engine.preferences.setTopicsSubscribed(false);
        }
        if (engine.preferences.isTopicsSubscribed()) {
            return;
        }
        String appTopic = AppConfig2.APP_ID.replace('.', '_');
        FirebaseMessaging.getInstance().subscribeToTopic(appTopic)
                .addOnCompleteListener(new TopicSubscribeListener(engine, appTopic));
        engine.post("topics", TYPE_TOPIC, new FcmTopicResponseHandler(engine));
    }

    /** The topic of this app version, joined after the app's own topic. */
    public static String getTopic(EngineHandler engine) {
        return versionTopic(getSubscriptionValue(engine));
    }

    private static String versionTopic(String version) {
        return AppConfig2.APP_ID.replace('.', '_') + "_v" + version;
    }

    /** Joins one topic; TopicSubscribeListener2 saves the set once every asked topic is joined. */
    public static void subscribe(EngineHandler engine, String topic) {
        if (!engine.topics.contains(topic)) engine.topics.add(topic);
        FirebaseMessaging.getInstance().subscribeToTopic(topic)
                .addOnCompleteListener(new TopicSubscribeListener2(engine, topic));
    }

    public static List<String> getTopics(EngineHandler engine) { return engine.topics; }

    public static Set<String> getSubscribedTopics(EngineHandler engine) { return engine.subscribedTopics; }

    public static void saveSubscribedTopics(EngineHandler engine, Set<String> topics) {
        engine.preferences.setSubscribedTopics(topics);
    }

    /** The app version the topic subscriptions belong to. */
    public static String getSubscriptionValue(EngineHandler engine) {
        try {
            return String.valueOf(engine.context.getPackageManager()
                    .getPackageInfo(engine.context.getPackageName(), 0).versionCode);
        } catch (Exception e) {
            return "0";
        }
    }

    /**
     * POSTs this device's details as JSON to BASE_URL + path (through the app's ServerRequest); the
     * answer body, or the error, goes to the callback with the request type.
     */
    private void post(String path, int type, ResponseCallback callback) {
        JsonObject body = new JsonObject();
        body.addProperty("version", getSubscriptionValue(this));
        body.addProperty("os", Build.VERSION.RELEASE);
        body.addProperty("device", Build.MODEL);
        body.addProperty("country", Locale.getDefault().getCountry());
        body.addProperty("referrer", preferences.getSavedReferrer());
        Logger.print("EngineHandler request " + AppConfig2.BASE_URL + path);
        ServerRequest.post(context, path, body, type, callback);
    }
}
