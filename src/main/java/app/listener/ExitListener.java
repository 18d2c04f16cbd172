package app.listener;

/**
 * Told when the launch full ad has been loaded in the background, so a waiting splash can go on.
 */
public interface ExitListener {
    void onExitAdLoaded();
}
