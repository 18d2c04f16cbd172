package app.filebrowser.ui;

import android.view.KeyEvent;
import android.view.View;

public class SearchKeyListener implements View.OnKeyListener {
    public final PasswordRecoveryFragment fragment;

    public SearchKeyListener(PasswordRecoveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Both down and up back events are consumed, but the key action is checked so that
        // goBack runs only once, on the up event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                fragment.goBack();
            }
            return true;
        }
        return false;
    }
}
