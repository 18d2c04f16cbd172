package app.update.check;

/**
 * The base URLs of the update check: the store's app page (stage 1) and the update server
 * (stage 2). The defaults are the app's own; the system properties "update.store.url" and
 * "update.check.url" point them elsewhere, e.g. at a loopback server in a test run.
 */
public class UpdateEndpoints {
    public static final String DEFAULT_STORE_URL = "https://play.google.com/store/apps/details?id=";
    public static final String DEFAULT_CHECK_URL = "https://updates.example/engine/supdate/checkupdate?engv=3";

    /**
     * The store page URL of one package.
     */
    public static String storeDetailsUrl(String packageName) {
        return System.getProperty("update.store.url", DEFAULT_STORE_URL) + packageName;
    }

    public static String checkUrl() {
        return System.getProperty("update.check.url", DEFAULT_CHECK_URL);
    }
}
