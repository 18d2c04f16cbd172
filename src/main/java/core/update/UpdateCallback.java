package core.update;

/**
 * The answer of the in-app update check (InAppUpdateManager.checkForUpdate).
 */
public interface UpdateCallback {
    void onUpdateAvailable();

    void onUpdateUnavailable();
}
