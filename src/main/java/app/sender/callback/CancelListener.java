/*
 * Callback pair, one for a cancelled operation and one for a finished operation.
 */
package app.sender.callback;

public interface CancelListener  {
    public void onCancel();

    void onFinished();
}
