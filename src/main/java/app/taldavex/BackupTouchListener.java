/*
 * Returns true only for move events, which consumes drags on the view it is set on while other
 * actions pass on to other handlers.
 */
package app.taldavex;

import android.view.MotionEvent;
import android.view.View;

public class BackupTouchListener implements View.OnTouchListener {
    private final BackupFragment fragment;

    public BackupTouchListener(BackupFragment backupFragment) {
        this.fragment = backupFragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return motionEvent.getAction() == MotionEvent.ACTION_MOVE;
    }
}
