/*
 * Receives progress updates for an operation as an integer percentage.
 */
package app.sender.callback;

public interface ProgressListener {
    public void onProgress(int percent);
}
