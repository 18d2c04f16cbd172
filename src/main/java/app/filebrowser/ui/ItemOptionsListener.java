/*
 * Handles a choice from the DocsFragment options dialog for one adapter position. Choice 0 opens
 * the file in a chooser using its path and MIME type, choice 1 opens the details view anchored on
 * the tapped view, and any other choice does nothing.
 */
package app.filebrowser.ui;

import android.content.DialogInterface;
import android.view.View;

import app.filefetch.MediaInfo;
import app.ui.TransitionUtils;
import com.cytezo.shareall.fmanager.utils.FileUtils;

public class ItemOptionsListener implements DialogInterface.OnClickListener {
    public final DocsFragment docsFragment;
    public final int position;
    public final View anchorView;

    public ItemOptionsListener(DocsFragment fragment, int pos, View view) {
        docsFragment = fragment;
        position = pos;
        anchorView = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int item) {
        dialog.dismiss();
        // The item is looked up only when a choice is made, so the position must still be valid in
        // the adapter at that moment.
        MediaInfo mediaInfo = docsFragment.mAdapter.getItem(position);
        if (item == 0) {
            FileUtils.openFileWithChooser(docsFragment.getActivity(), mediaInfo.getPath(), mediaInfo.getMimeType());
        } else if (item == 1) {
            TransitionUtils.openDetails(docsFragment.getActivity(), anchorView, mediaInfo, true);
        }
    }
}
