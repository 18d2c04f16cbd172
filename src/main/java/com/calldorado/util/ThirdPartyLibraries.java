/*
 * Reads the host app's configuration, stored consent conditions and manifest meta-data to decide
 * which bundled analytics SDKs to start or stop: the Tenjin SDK (reached only by reflection),
 * InsightCore and the SDK returned by SDKFactory. runThirdPartyLibraries is the main entry point,
 * and it calls runTenjin on every path. Package names and reflective class names are built at run
 * time by decodeBytesToString from encodedBytes, and an API key is built by decryptString from
 * cipherTable; a static block fills both tables when the class loads. Per-library consent states
 * are kept as ints in the "third_party_prefs" SharedPreferences under keys of the form "LS" plus
 * the library name.
 */
package com.calldorado.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import app.consent.BlowfishCipher;
import app.consent.ByteTable;

import com.calldorado.analytics.StatsInitializer;
import com.calldorado.analytics.alarm.AlarmScheduler;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.CalldoradoLogger;
import com.calldorado.android.ClientConfig;
import com.calldorado.c1o.sdk.framework.SDKFactory;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.qualityinfo.InsightCore;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;

public class ThirdPartyLibraries {

    /**
     * Selects which named Tenjin event sendTenjinEvent sends.
     */
    public enum TenjinEventType {
        IMPRESSION, FIRST_AFTERCALL;
    }

    public static final String logTag = ThirdPartyLibraries.class.getSimpleName();
    /**
     * An empty array, so the loops in setLibraryState, hasAskLaterLibrary and
     * hasNewUnacceptedLibrary run zero times, and the two boolean checks return false.
     */
    public static final String[] libraryNames = new String[]{};
    public final Context appContext;
    /**
     * Holds the feature flags, accepted conditions and Tenjin run state that every gate in this
     * class reads.
     */
    public ClientConfig config;
    /**
     * A public mutable field that no method shown here reads or writes.
     */
    public String statusText = "";

    public ThirdPartyLibraries(Context appContext, ClientConfig config) {
        this.appContext = appContext;
        this.config = config;
    }

    /**
     * Stores the given state for every library whose stored state is not 1.
     *
     * @param context The Activity or Context
     * @param state   valid values are 0, 1, 2 and 3
     */
    public static void setLibraryState(Context context, int state) {
        // The state is checked inside the loop, so an invalid value such as 5 logs one error per
        // library and stores nothing.
        for (String libraryName : libraryNames) {
            switch (state) {
                case 0:
                case 1:
                case 2:
                case 3:
                    break;
                default:
                    CalldoradoLogger.error(logTag, "setEulaAndPPState: Not a valid value.");
                    continue;
            }

            // A stored 1 is never overwritten: with state 2 and a stored 1, the library is
            // skipped, while a stored 0 becomes 2.
            if (context.getSharedPreferences("third_party_prefs", Context.MODE_PRIVATE)
                    .getInt("LS".concat(String.valueOf(libraryName)), 0) == 1) continue;

            // Uses apply, so the write is committed to disk asynchronously and the method returns
            // before it completes.
            context.getSharedPreferences("third_party_prefs", Context.MODE_PRIVATE)
                    .edit().putInt("LS".concat(String.valueOf(libraryName)), state)
                    .apply();
        }
    }

    public static boolean hasAskLaterLibrary(Context context) {
        for (String libraryName : libraryNames) {
            CalldoradoLogger.info(logTag, "hasAskLaterLibrary: Library = " + libraryName + ", state = " +
                    context.getSharedPreferences("third_party_prefs", Context.MODE_PRIVATE)
                            .getInt("LS".concat(String.valueOf(libraryName)), 0));
            // Returns on the first library whose stored state is 2; a missing key reads as 0 and
            // does not match.
            if (context.getSharedPreferences("third_party_prefs", Context.MODE_PRIVATE)
                    .getInt("LS".concat(String.valueOf(libraryName)), 0) == 2) {
                return true;
            }
        }
        return false;
    }
    /**
     * Treats a never-stored library (default 0) the same as one stored as 2, so any library not
     * yet set to 1 or 3 makes this return true.
     */
    public static boolean hasNewUnacceptedLibrary(Context context) {
        int libState;
        for (String libraryName : libraryNames) {
            libState = context.getSharedPreferences("third_party_prefs", Context.MODE_PRIVATE)
                    .getInt("LS".concat(String.valueOf(libraryName)), 0);
            CalldoradoLogger.info(logTag, "hasNewUnacceptedLibrary: library = " + libraryName + ", libState = " + libState);
            if (libState == 0 || libState == 2) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("all")
    public final void runTenjin() {
        // Stops when Tenjin is disabled, its conditions are not all accepted, or a previous
        // onSuccess callback has already marked it as run.
        if (!config.getTenjinEnabled() || !FeatureGate.conditionsAccepted(config.getAcceptedConditions(), config.getTenjinConditions()) || config.hasTenjinRun()) {
            CalldoradoLogger.warn(logTag, "Tenjin not running. Here are the conditions: getTenjinEnabled = " +
                    config.getTenjinEnabled() + ", conditionsAccepted = " + FeatureGate.conditionsAccepted(config.getAcceptedConditions(), config.getTenjinConditions())
                    + ", Has Tenjin run already " + config.hasTenjinRun());

            return;
        }
        // Method for initializing Tenjin
        ApplicationInfo applicationInfo = null;
        try {
            PackageManager packageManager = appContext.getPackageManager();
            String packageName;
            // Reflective lookup; the cause of a failed invoke is rethrown
            try {
                // Both arguments come from encodedBytes, so the resolved class and method name
                // depend only on that static table.
                byte classOffset = (byte) (encodedBytes[38] - 1);
                Class<?> receiverClass = Class.forName(decodeBytesToString(classOffset, (byte) -classOffset, (byte) encodedBytes[38]));
                byte methodOffset = (byte) -encodedBytes[4];
                byte methodLength = (byte) encodedBytes[38];
                // The method is looked up with no parameter types and invoked on appContext; its
                // String result is treated as the package name passed to getApplicationInfo.
                packageName = (String) receiverClass.getMethod(decodeBytesToString(methodOffset, methodLength, (byte) (methodLength + 1)), (Class<?>[]) null)
                        .invoke(appContext, (Object[]) null);
            } catch (Throwable t) {
                // A reflective invoke wraps the target's exception in InvocationTargetException,
                // so the cause is unwrapped and rethrown in its place; here the outer catch blocks
                // then receive it.
                Throwable cause = t.getCause();
                if (cause != null) {
                    throw sneakyThrow(cause);
                }
                throw sneakyThrow(t);
            }
            // GET_META_DATA is required; without it, applicationInfo.metaData would come back null
            // and the key lookup below would always fail.
            applicationInfo = packageManager.getApplicationInfo(
                    packageName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            CalldoradoLogger.error(logTag, "Tenjin error " + e.getMessage());
        } catch (Exception e) {
            // applicationInfo stays null
        }
        // Each missing step (application info, meta-data, key) only logs a warning here; the null
        // key check below is what ends the method.
        Bundle bundle = null;
        if (applicationInfo != null) {
            bundle = applicationInfo.metaData;
        } else {
            CalldoradoLogger.warn(logTag, "ApplicationInfo is null");
        }
        String tenjinApiKey = null;
        if (bundle != null) {
            // The API key must be declared in the host app's manifest meta-data under this name.
            tenjinApiKey = bundle.getString("com.calldorado.TenjinAPIKey");
        } else {
            CalldoradoLogger.warn(logTag, "Tenjin metadata is null");
        }

        try {
            if (tenjinApiKey == null) {
                CalldoradoLogger.warn(logTag, "Tenjin key is null");
                return;
            }

            // Both the SDK class and its Callback interface must be on the classpath, because the
            // code below builds a proxy of Callback and calls the SDK by reflection.
            if(!FeatureGate.isClassAvailable("com.tenjin.android.TenjinSDK")) {
                CalldoradoLogger.warn(logTag, "No Tenjin SDK class detected");
                return;
            }
            if(!FeatureGate.isClassAvailable("com.tenjin.android.Callback")) {
                CalldoradoLogger.warn(logTag, "No Tenjin callback interface detected");
                return;
            }

            CalldoradoLogger.info(logTag, "Tenjin detected in the app");

            // A raw Class is used so that the reflective calls below compile without generics.
            Class tenjinSdk = FeatureGate.loadClass("com.tenjin.android.TenjinSDK");
            try {
                byte classOffset = (byte) (encodedBytes[38] - 1);
                // Calls the static getInstance, whose first parameter type is a class resolved the
                // same way as above, with the app context and the manifest key.
                Object instance = tenjinSdk.getDeclaredMethod("getInstance", new Class[]{Class.forName(decodeBytesToString(classOffset, (byte) -classOffset, (byte) encodedBytes[38])), String.class})
                        .invoke(null, appContext, tenjinApiKey);
                Field sdkVersion = instance.getClass().getDeclaredField("sdkVersion");
                sdkVersion.setAccessible(true);

                // The field is read with a null receiver, so it is accessed as a static field.
                CalldoradoLogger.info(logTag, "Tenjin version = " + sdkVersion.get(null));

                Class<?> tenjinCallbackClass = Class.forName("com.tenjin.android.Callback");
                // A dynamic proxy stands in for the Callback interface, so this class does not
                // need the Tenjin SDK at compile time.
                Object callback = Proxy.newProxyInstance(tenjinCallbackClass.getClassLoader(), new Class[]{tenjinCallbackClass}, new InvocationHandler() {
                    @Override
                    public final Object invoke(Object o, Method method, Object[] objects) throws Throwable {
                        String methodName = method.getName();
                        // Expects three arguments in the order: link-clicked flag, first-session
                        // flag, then a string map of attribution data.
                        boolean clickedTenjinLink = (boolean) objects[0];
                        boolean isFirstSession = (boolean) objects[1];
                        Map<String, String> eventData = (Map<String, String>) objects[2];

                        if("onSuccess".equals(methodName)) {
                            // Marking the run here makes later runTenjin calls return at the first
                            // gate, so the deeplink request happens only until one success is
                            // received.
                            config.markTenjinRun();
                            if (objects != null) {
                                StringBuilder sb = new StringBuilder();
                                for (String key : eventData.keySet()) {
                                    sb.append("key=")
                                            .append(key)
                                            .append(";value=")
                                            .append(eventData.get(key))
                                            .append("\n");
                                    // Only the "campaign_id" entry is stored in config; every
                                    // entry is written to the log text.
                                    if ("campaign_id".equals(key)) {
                                        config.setTenjinCampaignId(eventData.get(key));
                                    }
                                }

                                sb.append("clickedTenjinLink=")
                                        .append(clickedTenjinLink)
                                        .append("\n")
                                        .append("isFirstSession=")
                                        .append(isFirstSession)
                                        .append("\n");

                                CalldoradoLogger.info(logTag, "Tenjin callback = \n" + sb.toString());

                                // The returned string is passed back to whatever invoked the
                                // callback method.
                                return objects[0] + " tenjin is back!";
                            } else {
                                CalldoradoLogger.info(logTag, "No arguments in the callback");
                            }
                        } else {
                            CalldoradoLogger.warn(logTag, "No callback with overriding method called onSuccess");
                        }

                        return null;
                    }
                });

                // Registers the proxy callback before optIn and connect are called on the same
                // instance.
                instance.getClass()
                        .getDeclaredMethod("getDeeplink", Class.forName("com.tenjin.android.Callback"))
                        .invoke(instance, callback);

                tenjinSdk.getMethod("optIn").invoke(instance);
                tenjinSdk.getMethod("connect").invoke(instance);
            } catch (Exception e) {
                CalldoradoLogger.error(logTag, "Tenjin error " + e.getMessage());
            }
        } catch (Exception e) {
            CalldoradoLogger.warn(logTag, "Tenjin exception occurred");
        }
    }

    public final void sendTenjinEvent(TenjinEventType eventType) {
        // Unlike runTenjin, there is no has-run check, so events can be sent on every call once
        // the gates pass.
        if (!config.getTenjinEnabled() || !FeatureGate.conditionsAccepted(config.getAcceptedConditions(), config.getTenjinConditions())) {
            return;
        }
        ApplicationInfo applicationInfo = null;
        try {
            PackageManager packageManager = appContext.getPackageManager();
            String packageName;
            // Reflective lookup; the cause of a failed invoke is rethrown
            try {
                // Same reflective package-name lookup as in runTenjin; its rethrown exception is
                // absorbed by the catch blocks below.
                byte classOffset = (byte) (encodedBytes[38] - 1);
                Class<?> receiverClass = Class.forName(decodeBytesToString(classOffset, (byte) -classOffset, (byte) encodedBytes[38]));
                byte methodOffset = (byte) -encodedBytes[4];
                byte methodLength = (byte) encodedBytes[38];
                packageName = (String) receiverClass.getMethod(decodeBytesToString(methodOffset, methodLength, (byte) (methodLength + 1)), (Class<?>[]) null)
                        .invoke(appContext, (Object[]) null);
            } catch (Throwable t) {
                Throwable cause = t.getCause();
                if (cause != null) {
                    throw sneakyThrow(cause);
                }
                throw sneakyThrow(t);
            }
            applicationInfo = packageManager.getApplicationInfo(
                    packageName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            CalldoradoLogger.error(logTag, "Tenjin error " + e.getMessage());
        } catch (Exception e) {
            // applicationInfo stays null
        }

        if (applicationInfo != null) {
            Bundle bundle = applicationInfo.metaData;
            if (bundle != null) {
                String tenjinApiKey = bundle.getString("com.calldorado.TenjinAPIKey");
                if (tenjinApiKey == null) {
                    CalldoradoLogger.warn(logTag, "Tenjin key is null");
                    return;
                }

                // Sending is opt-in per app: the meta-data flag must be present and true, because
                // it defaults to false.
                if (!bundle.getBoolean("com.calldorado.SendTenjinEvent", false)) {
                    CalldoradoLogger.warn(logTag, "Not sending tenjin event");
                    return;
                }

                try {
                    if(!FeatureGate.isClassAvailable("com.tenjin.android.TenjinSDK")) {
                        CalldoradoLogger.warn(logTag, "No Tenjin SDK class detected");
                        return;
                    }

                    Class tenjinSdk = FeatureGate.loadClass("com.tenjin.android.TenjinSDK");
                    byte classOffset = (byte) (encodedBytes[38] - 1);
                    Object instance = tenjinSdk.getDeclaredMethod("getInstance", new Class[]{Class.forName(decodeBytesToString(classOffset, (byte) -classOffset, (byte) encodedBytes[38])), String.class})
                            .invoke(null, appContext, tenjinApiKey);
                    // eventWithName is resolved on the SDK class and invoked on the instance
                    // returned by getInstance.
                    Method eventWithName = tenjinSdk.getMethod("eventWithName", String.class);
                    String eventName = null;

                    // Maps each of the two enum values to a fixed event name; for example
                    // FIRST_AFTERCALL sends "calldorado_first_aftercall".
                    switch (eventType) {
                        case IMPRESSION:
                            eventName = "calldorado_impression";
                            break;
                        case FIRST_AFTERCALL:
                            eventName = "calldorado_first_aftercall";
                            break;
                    }

                    eventWithName.invoke(instance, eventName);
                    CalldoradoLogger.info(logTag, "Tenjin event " + eventName + " dispatched");
                } catch (Exception e) {
                    CalldoradoLogger.error(logTag, "Tenjin error " + e.getMessage());
                }

            } else {
                CalldoradoLogger.warn(logTag, "Tenjin metadata bundle is null");
            }
        } else {
            CalldoradoLogger.warn(logTag, "ApplicationInfo is null");
        }
    }

    // BroadcastReceiver and finish setup for Tutela
    public final BroadcastReceiver sdkKeyReceiver = new BroadcastReceiver() {

        // Handles the deployment-key status broadcast once, then unregisters itself at the end
        // whatever the outcome.
        @Override
        public void onReceive(final Context context, Intent intent) {
            try {
                SDKFactory.getTheSDK();
                // The advertising ID is only handed over when the broadcast carries a true status
                // extra; a missing extra counts as false.
                if (intent.getBooleanExtra("SdkDeploymentKeyStatusExtra", false)) {
                    final ClientConfig clientConfig = CalldoradoApplication.getInstance(context).getClientConfig();

                    // With no advertising ID stored, it is fetched asynchronously and saved to
                    // config; otherwise the stored value is passed on directly.
                    if (TextUtils.isEmpty(clientConfig.getAdvertisingId())) {
                        new AdvertisingIdFetcher(context, logTag, new AdvertisingIdFetcher.AdvertisingIdCallback() {
                            @Override
                            public final void onAdvertisingIdInfo(AdvertisingIdClient.Info info) {
                                if (info != null) {
                                    clientConfig.setAdvertisingId(info.getId());
                                    // Ad tracking is recorded as the inverse of the limit flag: a
                                    // limited ID stores false.
                                    clientConfig.setAdTrackingEnabled(!info.isLimitAdTrackingEnabled());

                                    if (context != null) {
                                        SDKFactory.getTheSDK().setAaid(info.getId(), context);
                                        CalldoradoLogger.v(logTag, "Tutela AAID 2: " + info.getId());
                                    }
                                }
                            }
                        }).execute();
                    } else {
                        SDKFactory.getTheSDK().setAaid(clientConfig.getAdvertisingId(), context);
                        CalldoradoLogger.v(logTag, "Tutela AAID: " + clientConfig.getAdvertisingId());
                    }
                }
            } catch (Exception e) {
                CalldoradoLogger.error(logTag, "Tutela error " + e.getMessage());
            }
            // Runs after the try block, so the receiver is removed even when handling throws an
            // exception.
            SDKFactory.getTheSDK().unRegisterReceiver(context, sdkKeyReceiver);
        }

    };

    /**
     * Turns off every InsightCore service and stops the SDKFactory analytics service if either is
     * running.
     */
    public final void deactivateServices() {
        // Each SDK is handled in its own try block, so an exception from InsightCore does not
        // prevent the second SDK from being stopped.
        try {
            if (InsightCore.isInitialized()) {
                InsightCore.setConnectivityTestEnabled(false);
                InsightCore.setCoverageMapperServiceEnabled(false);
                InsightCore.setVoiceServiceEnabled(false);
                InsightCore.setAppUsageServiceEnabled(false);
                InsightCore.setTrafficAnalyzerEnabled(false);
                InsightCore.setWifiScanServiceEnabled(false);
                CalldoradoLogger.warn(logTag, "P3 is deactivated!");
            }
        } catch (Exception e) {
        }

        try {
            if (SDKFactory.getTheSDK().isAnaServiceActive(appContext)) {
                CalldoradoLogger.warn(logTag, "Tutela is deactivated!");
                SDKFactory.getTheSDK().stopAnaService();
            }
        } catch (Exception e) {
        }
    }

    /**
     * The activity argument is used only in the debug log line.
     */
    public final void runThirdPartyLibraries(Context context, String activity) {
        CalldoradoLogger.debug(logTag, "runThirdPartyLibraries from: " + activity);

        String packageName;
        // Reflective lookup; the cause of a failed invoke is rethrown
        try {
            // Same reflective lookup as in the Tenjin methods, but invoked on the context
            // argument; there is no surrounding catch, so a failure propagates out of this method.
            byte classOffset = (byte) (encodedBytes[38] - 1);
            Class<?> receiverClass = Class.forName(decodeBytesToString(classOffset, (byte) -classOffset, (byte) encodedBytes[38]));
            byte methodOffset = (byte) -encodedBytes[4];
            byte methodLength = (byte) encodedBytes[38];
            packageName = (String) receiverClass.getMethod(decodeBytesToString(methodOffset, methodLength, (byte) (methodLength + 1)), (Class<?>[]) null)
                    .invoke(context, (Object[]) null);
        } catch (Throwable t) {
            Throwable cause = t.getCause();
            if (cause != null) {
                throw sneakyThrow(cause);
            }
            throw sneakyThrow(t);
        }
        String processName = packageName;

        // In any process whose name differs from the configured main package name, only Tenjin is
        // attempted and the other SDKs are left untouched.
        if (!processName.equals(config.getMainPackageName())) {
            runTenjin();
            return;
        }

        CalldoradoLogger.info(logTag, "runP3: AcceptedConditions = " + config
                .getAcceptedConditions() + ", P3Conditions = " + config.getP3Conditions());
        // InsightCore starts only when it is enabled and its conditions are accepted; otherwise
        // its services are switched off if it is already initialized.
        if (config.isP3Enabled() && FeatureGate.conditionsAccepted(config.getAcceptedConditions(),
                config.getP3Conditions())) {
            try {
                // Initialization uses the application context and the static ByteTable.buffer;
                // usage is recorded under the tag "p3".
                InsightCore.init(appContext.getApplicationContext(), ByteTable.buffer);
                CalldoradoLogger.v(logTag, "P3 GUID: " + InsightCore.getGUID());
                StatsInitializer.trackLibrary(appContext, "p3");

                // Services are only switched on once isInitialized reports true; each setter is
                // called only when its getter shows the service is off.
                if (!InsightCore.isInitialized()) {
                    CalldoradoLogger.warn(logTag, "P3 is not initialized yet");
                } else {
                    CalldoradoLogger.info(logTag, "P3 is initialized!");
                    if (!InsightCore.getConnectivityTestEnabled()) {
                        InsightCore.setConnectivityTestEnabled(true);
                    }

                    if (!InsightCore.getCoverageMapperServiceEnabled()) {
                        InsightCore.setCoverageMapperServiceEnabled(true);
                    }

                    if (!InsightCore.getVoiceServiceEnabled()) {
                        InsightCore.setVoiceServiceEnabled(true);
                    }

                    if (!InsightCore.getAppUsageServiceEnabled()) {
                        InsightCore.setAppUsageServiceEnabled(true);
                    }

                    if (!InsightCore.getTrafficAnalyzerEnabled()) {
                        InsightCore.setTrafficAnalyzerEnabled(true);
                    }

                    // Wi-Fi scanning follows its own config flag and is switched off explicitly
                    // when that flag is false, even while the other services stay on.
                    if (!config.isP3WifiScanEnabled()) {
                        InsightCore.setWifiScanServiceEnabled(false);
                    } else {
                        if (!InsightCore.getWifiScanServiceEnabled()) {
                            InsightCore.setWifiScanServiceEnabled(true);
                        }
                    }
                }
            } catch (Exception e) {
                CalldoradoLogger.error(logTag, "P3 error " + e.getMessage());
            }
        } else {
            CalldoradoLogger.warn(logTag, "P3 not initialized. Here are the conditions: isP3Enabled = " +
                    config.isP3Enabled() + ", conditionsAccepted = " + FeatureGate.conditionsAccepted(config
                    .getAcceptedConditions(), config.getP3Conditions()) + ", P3 isInitialized = " + InsightCore
                    .isInitialized());

            if (InsightCore.isInitialized()) {
                InsightCore.setConnectivityTestEnabled(false);
                InsightCore.setCoverageMapperServiceEnabled(false);
                InsightCore.setVoiceServiceEnabled(false);
                InsightCore.setAppUsageServiceEnabled(false);
                InsightCore.setTrafficAnalyzerEnabled(false);
                InsightCore.setWifiScanServiceEnabled(false);
                CalldoradoLogger.info(logTag, "Deactivating P3");
            } else {
                CalldoradoLogger.warn(logTag, "P3 not initialized. Here are the conditions: isP3Enabled = " +
                        config.isP3Enabled() + ", conditionsAccepted = " + FeatureGate.conditionsAccepted(config
                        .getAcceptedConditions(), config.getP3Conditions()) + ", P3 isInitialized = " + InsightCore
                        .isInitialized());
            }
        }

        CalldoradoLogger.info(logTag, "runTutela: AcceptedConditions = " + config
                .getAcceptedConditions() + ", getTutelaConditions = " + config.getTutelaConditions());

        CalldoradoLogger.info(logTag, "runTutela: targetSdkVersion <= 28: " +
                (appContext.getApplicationContext().getApplicationInfo().targetSdkVersion <= 28));

        CalldoradoLogger.info(logTag, "runTutela: isTutelaEnabled = " + config.isTutelaEnabled());
        // Besides consent, this requires a device API level of at least 17 and a host
        // targetSdkVersion of at most 28; failing any check stops a running service.
        if (!config.isTutelaEnabled() || !FeatureGate.conditionsAccepted(config.getAcceptedConditions(), config.getTutelaConditions())
                || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1
                ||
                appContext.getApplicationContext().getApplicationInfo().targetSdkVersion > 28) {
            CalldoradoLogger.warn(logTag, "Tutela not initialized. Here are the conditions: isTutelaEnabled = " +
                    config.isTutelaEnabled() + ", conditionsAccepted = " + FeatureGate.conditionsAccepted(config
                    .getAcceptedConditions(), config.getTutelaConditions()) + ", Build SDK " + Build.VERSION.SDK_INT +
                    " is < 17");

            if (SDKFactory.getTheSDK() != null) {
                if (SDKFactory.getTheSDK().isAnaServiceActive(appContext)) {
                    SDKFactory.getTheSDK().stopAnaService();
                    CalldoradoLogger.warn(logTag, "Tutela is deactivated!");
                }
            }
        } else {
            // Initializes only when the SDK instance exists and its service is not already active;
            // in every other case it just logs that it is running.
            if (SDKFactory.getTheSDK() != null && !SDKFactory.getTheSDK().isAnaServiceActive(appContext)) {

                SDKFactory.getTheSDK();
                IntentFilter filter = new IntentFilter("SdkDeploymentKeyBroadcast");
                // The key-status receiver is registered before initializeWithApiKey is called.
                SDKFactory.getTheSDK().registerReceiver(appContext, sdkKeyReceiver, filter);
                try {
                    // The key comes from decryptString: 14 ints yield 28 chars, and the result is
                    // cut to the first 26.
                    SDKFactory.getTheSDK().initializeWithApiKey(decryptString(new int[]{
                                    -1263991568, 1924178085, -835466370, 1175088621, 1337940740, 332348815, -700416970,
                                    -543696663, 1429507437, -1584724639, 55176161, -1732702064, 923821927, -1095847870
                            },
                            26).intern(), appContext.getApplicationContext());
                    CalldoradoLogger.info(logTag, "Tutela is initialized!");
                } catch (Exception e) {
                    CalldoradoLogger.error(logTag, "Tutela error " + e.getMessage());
                }
            } else {
                CalldoradoLogger.info(logTag, "Tutela is running...");
            }

            // Usage is recorded under "tu" whenever the gates pass, whether or not initialization
            // was needed.
            StatsInitializer.trackLibrary(appContext, "tu");
        }

        // The alarm is registered and Tenjin is attempted on the main-process path, regardless of
        // which SDKs started.
        AlarmScheduler.registerAlarm(context);
        runTenjin();
    }

    /**
     * Key schedule for decryptString; it is filled by initCipherTable during static
     * initialization.
     */
    public static int[] cipherTable;
    /**
     * Source of the running differences read by decodeBytesToString and of the offsets its callers
     * compute.
     */
    public static byte[] encodedBytes;
    public static int scrambleSeed;

    // Decodes an int-packed string with the block cipher and the cipher table
    public static String decryptString(final int[] data, final int length) {
        // Holds one 64-bit block as four 16-bit chars, the unit that cryptBlock operates on.
        final char buffer[] = new char[4];
        // Each int unpacks into two chars, so the output length is twice the input length.
        final char ret[] = new char[data.length << 1];
        // Works on a clone so that cryptBlock cannot modify the shared table between calls.
        final int state[] = cipherTable.clone();
        // Consumes two ints per step, so data must have even length; for i = 12, chars 24 to 27
        // are filled.
        for (int i = 0; i < data.length; i += 2) {
            // The upper 16 bits become the first char and the cast keeps the lower 16 bits for the
            // second.
            buffer[0] = (char) (data[i] >> 16);
            buffer[1] = (char) data[i];
            buffer[2] = (char) (data[i + 1] >> 16);
            buffer[3] = (char) data[i + 1];
            // The false argument selects the decrypt direction, and the block is transformed in
            // place.
            BlowfishCipher.cryptBlock(buffer, state, false);
            ret[i << 1] = buffer[0];
            ret[(i << 1) + 1] = buffer[1];
            ret[(i << 1) + 2] = buffer[2];
            ret[(i << 1) + 3] = buffer[3];
        }
        // Trims the padding of the final block: length must not exceed twice data.length.
        return new String(ret, 0, length);
    }

    // Builds a string byte by byte from running differences in encodedBytes
    public static String decodeBytesToString(short offset, byte length, int seed) {
        // index is incremented before each read, so the first difference is read at offset + 5.
        int index = offset + 4;
        // The first output byte is derived from the seed alone, for example seed 1 gives 103.
        int value = seed * 6 + 97;
        byte[] bytes = encodedBytes;
        // Output size grows in steps of nine per length unit: length 0 gives 14 bytes and length 1
        // gives 23.
        int size = length * 9 + 14;
        byte[] out = new byte[size];
        int position = 0;
        // When the table is null the starting value is shifted by the size.
        if (bytes == null) {
            value = value + -size - 8;
        }

        while (true) {
            index++;
            // The byte cast keeps only the low 8 bits of the running value, so it can wrap past
            // 127 or below -128.
            out[position++] = (byte) value;
            if (position == size) {
                // The two-argument byte constructor uses 0 as the high byte, so each byte becomes
                // a char from 0 to 255.
                return new String(out, 0);
            }
            // Each next byte equals the previous one minus the table byte minus 8, so the table
            // stores differences rather than characters.
            value = value + -bytes[index] - 8;
        }
    }

    public static void initEncodedBytes() {
        encodedBytes = new byte[]{64, -85, 86, 115, -21, 2, -22, -5, -2, -3, 46, -61, -20, -7, -14, 7, -17, -14, 62, -29, -52, -7, -14, 7, -27, -4, -6, -23, 28, -25, -10, -16, 2, -14, -6, 15, -27, -20, 0};
        scrambleSeed = 228;
    }

    /**
     * Must run before the first decryptString call, because that method clones this array.
     */
    public static void initCipherTable() {
        cipherTable = new int[]{-1099915380, -1229705559, 350299472, -1190675176, -471050534, 2115885029, 1930817136, -37221781, -611035124, 1229251703, 102414740, 197637625, -422353816, -1460045472, 1533629005, -648944492, -2087548853, 744527367};
    }

    static {
        // Runs after the field initializers above, so both tables are set before any instance
        // method or decode call can run.
        initCipherTable();
        initEncodedBytes();
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The compiler infers T as RuntimeException at each call site, so checked exceptions can
        // be rethrown without being declared; callers write throw before the call so the compiler
        // treats the path as ending.
        throw (T) thrown;
    }

}
