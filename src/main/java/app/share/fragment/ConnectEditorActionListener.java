/*
 * Lets the keyboard's send action on the hotspot password field take the same connect path as the
 * Connect button, through ScanHotspotFragment.onPasswordDone, which still checks that the button
 * is enabled.
 */
package app.share.fragment;

import android.view.KeyEvent;
import android.widget.TextView;

public class ConnectEditorActionListener implements TextView.OnEditorActionListener {
    public final ScanHotspotFragment fragment;

    public ConnectEditorActionListener(ScanHotspotFragment scanHotspotFragment) {
        this.fragment = scanHotspotFragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 4 is the IME "send" action
        if (actionId != 4) {
            return false;
        }
        ScanHotspotFragment.onPasswordDone(this.fragment);
        return true;
    }
}
