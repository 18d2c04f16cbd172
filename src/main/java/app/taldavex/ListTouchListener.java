/*
 * Returns true only for move events, consuming drags on the view it is attached to while taps and
 * other actions go on to other handlers.
 */
package app.taldavex;

import android.view.MotionEvent;
import android.view.View;

public class ListTouchListener implements View.OnTouchListener {
    private final InstalledAppsFragment fragment;

    public ListTouchListener(InstalledAppsFragment installedAppsFragment) {
        this.fragment = installedAppsFragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return motionEvent.getAction() == MotionEvent.ACTION_MOVE;
    }
}
