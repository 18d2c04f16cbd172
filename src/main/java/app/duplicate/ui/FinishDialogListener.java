/*
 * Dialog click handler that finishes the fragment's host activity, then calls the fragment's
 * resetAndOpenScanPrompt.
 */
package app.duplicate.ui;

import android.content.DialogInterface;

public class FinishDialogListener implements DialogInterface.OnClickListener {
    public final DuplicateImageFragment fragment;

    public FinishDialogListener(DuplicateImageFragment f) { this.fragment = f; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.getActivity().finish();
        fragment.resetAndOpenScanPrompt();
    }
}
