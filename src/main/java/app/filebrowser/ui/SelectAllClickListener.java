/*
 * Starts SelectedItemsTask on the thread pool executor with the picker's flat-grid items, its
 * activity and the picker itself, so each image is added to SendActivity.
 */
package app.filebrowser.ui;

import android.os.AsyncTask;
import android.view.View;

public class SelectAllClickListener implements View.OnClickListener {
    public final ImagePickerFragment picker;

    public SelectAllClickListener(ImagePickerFragment picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View view) {
        new ImagePickerFragment.SelectedItemsTask(picker.getSelectedItems(), picker.getActivity(), picker)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
