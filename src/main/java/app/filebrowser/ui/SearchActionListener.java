/*
 * Submits the recovery answer for Done, IME_NULL, or an action id equal to R.id.track, and
 * consumes only those; any other action returns false and stays unhandled.
 */
package app.filebrowser.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.m24apps.sharefile.R;

public class SearchActionListener implements TextView.OnEditorActionListener {
    public final PasswordRecoveryFragment fragment;

    public SearchActionListener(PasswordRecoveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case R.id.track:
            case EditorInfo.IME_NULL:
            case EditorInfo.IME_ACTION_DONE:
                fragment.checkAnswer();
                return true;
        }
        return false;
    }
}
