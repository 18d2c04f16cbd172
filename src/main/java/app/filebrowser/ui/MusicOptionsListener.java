/*
 * Acts on the choice made in a music row's options dialog: the dialog is dismissed first, then the
 * row's item is looked up by the stored position. Choice 0 opens the file by path and MIME type
 * with a chooser; choice 1 opens the details screen from the pressed view.
 */
package app.filebrowser.ui;

import android.content.DialogInterface;
import android.view.View;

import app.filefetch.MediaInfo;
import app.ui.TransitionUtils;

import com.cytezo.shareall.fmanager.utils.FileUtils;

public class MusicOptionsListener implements DialogInterface.OnClickListener {
    public final MusicFragment fragment;
    public final int position;
    public final View view;

    public MusicOptionsListener(MusicFragment fragment, int position, View view) {
        this.fragment = fragment;
        this.position = position;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        MediaInfo info = MusicFragment.getAdapter(fragment).getItem(position);
        if (which == 0) {
            FileUtils.openFileWithChooser(fragment.getActivity(), info.getPath(), info.getMimeType());
        } else if (which == 1) {
            TransitionUtils.openDetails(fragment.getActivity(), view, info, true);
        }
    }
}
