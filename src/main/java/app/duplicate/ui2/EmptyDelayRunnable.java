/*
 * A Runnable whose run body is empty. It keeps a reference to the ConfirmDeleteSectionListener
 * that created it.
 */
package app.duplicate.ui2;

public class EmptyDelayRunnable implements Runnable {
    public final ConfirmDeleteSectionListener listener;

    public EmptyDelayRunnable(ConfirmDeleteSectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
    }
}
