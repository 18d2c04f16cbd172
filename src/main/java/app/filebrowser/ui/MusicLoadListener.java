/*
 * Receives the finished music load, shows the empty view for an empty list, gives the list to the
 * adapter and hides the progress bar. It then writes the total, counted from the adapter's list
 * rather than from the result list.
 */
package app.filebrowser.ui;

import android.view.View;

import java.util.List;

import app.filefetch.FileFetchTask;
import app.filefetch.MediaInfo;

public class MusicLoadListener implements FileFetchTask.ResultListener {
    public final MusicFragment fragment;

    public MusicLoadListener(MusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResults(int taskId, List<MediaInfo> list, String s, List<MediaInfo> emptyList) {
        if (list.size() == 0) {
            MusicFragment.getEmptyView(fragment).setVisibility(View.VISIBLE);
        }
        MusicFragment.getAdapter(fragment).setList(list);
        MusicFragment.getProgressBar(fragment).setVisibility(View.GONE);
        MusicFragment.getTotalFilesView(fragment).setText("Total Music : " + MusicFragment.getItemList(fragment).size());
    }
}
