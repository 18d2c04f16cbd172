package app.batch.ads.helper;

/**
 * Told by AdHelper when an app has been removed from the device.
 */
public interface AdCallback {
    void onPackageRemoved(String packageName);
}
