package app.duplicate.ui;

import android.view.View;

/**
 * Passes every click to showRescanDialog of the fragment given at construction.
 */
public class ConfirmClickListener implements android.view.View.OnClickListener {
    public final DuplicateImageFragment fragment;

    public ConfirmClickListener(DuplicateImageFragment f) { this.fragment = f; }

    @Override
    public void onClick(View v) {
        fragment.showRescanDialog();
    }
}
