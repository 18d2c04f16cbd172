/*
 * Carries out the choice made in the file options dialog, using the position captured when the
 * dialog was opened.
 */
package app.filebrowser.ui;

import android.content.DialogInterface;

import app.filefetch.MediaInfo;

import com.cytezo.shareall.fmanager.utils.FileUtils;

public class DownloadOptionListener implements DialogInterface.OnClickListener {

    public final int position;
    public final DownloadListFragment fragment;

    public DownloadOptionListener(DownloadListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dlg, int which) {
        dlg.dismiss();
        // The item is fetched by the stored position at click time, not when the dialog opened.
        MediaInfo info = fragment.mAdapter.getItem(position);
        // Indices follow the dialog's label order: 0 open, 1 details; other values do nothing.
        if (which == 0) {
            FileUtils.openFileWithChooser(fragment.getActivity(),
                    info.getPath(), info.getMimeType());
        } else if (which == 1) {
            fragment.showDetails(info);
        }
    }
}
