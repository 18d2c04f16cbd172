/*
 * Starts MusicAddTask on the thread pool executor with every item currently in the music adapter,
 * so each is added to the host SendActivity.
 */
package app.filebrowser.ui;

import android.os.AsyncTask;
import android.view.View;

public class MusicSelectAllListener implements View.OnClickListener {
    public final MusicFragment fragment;

    public MusicSelectAllListener(MusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        new MusicFragment.MusicAddTask(MusicFragment.getItemList(fragment), fragment.getActivity(), fragment)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
