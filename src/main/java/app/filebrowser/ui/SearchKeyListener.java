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
        // The key action is not checked, so this fires for both down and up back events and
        // consumes each one.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            fragment.goBack();
            return true;
        }
        return false;
    }
}
