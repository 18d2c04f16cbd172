/*
 * Runs "Clear All" in the background over the fragment's history list. In "delete_both" mode it
 * deletes each item's files from disk and drops the item, then removes date entries left null or
 * empty through the iterator. Afterwards each device is removed from Prefs if it has no dates
 * left, or saved again under its device name. A progress indicator is shown first; on success
 * onPostExecute sets DeviceHistoryFragment.sClearing and reloads devices in the hosting activity.
 */
package app.share.fragment;

import android.content.Context;
import android.os.AsyncTask;

import com.app.share.activity.DeviceAndHistoryActivity;
import com.app.share.util.Prefs;

import app.sender.model.ShareDevice;
import app.sender.model.ShareFile;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Clear All: acts on every batch of every date, in every device of the history.
 */
public class DeleteLatestTask extends AsyncTask<Object, Void, Boolean> {


    public final DeviceHistoryFragment fragment;

    public DeleteLatestTask(DeviceHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        if (aBoolean != null && aBoolean) {
            DeviceHistoryFragment.sClearing = true;
            // The fragment may be detached by the time the task ends, so the reload is skipped
            // then. The cast assumes the host is DeviceAndHistoryActivity.
            if (fragment.getActivity() != null) {
                DeviceAndHistoryActivity activity = ((DeviceAndHistoryActivity) fragment.getActivity());
                activity.loadDevices(false);
            }
        }
    }

    /**
     * Only the text before the first ':' is used as the path, so "/sdcard/a.jpg:extra" deletes
     * "/sdcard/a.jpg". The result of delete() is ignored.
     */
    public final void deleteFiles(List<String> pathsFromIndex) {
        for (String s : pathsFromIndex) {
            String filePath = s.split(":")[0];
            new File(filePath).delete();
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        DeviceHistoryFragment.displayProgress(fragment);
    }

    @Override
    public Boolean doInBackground(Object... params) {

        // Expects params[0] to be a Context and params[1] the mode string.
        Context context = (Context) params[0];
        String mode = (String) params[1];

        Boolean cleared = null;
        List<ShareDevice> history = DeviceHistoryFragment.getHistoryList(fragment);
        for (ShareDevice device : history) {
            Map<String, List<ShareFile>> map = device.getFilesByOwner();

            Iterator<Map.Entry<String, List<ShareFile>>> entries = map.entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry<String, List<ShareFile>> entry = entries.next();
                List<ShareFile> items = entry.getValue();

                // Removing index 0 repeatedly drains the list. In any other mode nothing is
                // removed, so only dates whose list was already null or empty are dropped below.
                while ("delete_both".equals(mode) && items != null && items.size() > 0) {
                    ShareFile current_item = items.get(0);
                    List<String> list = current_item.getFilePaths();
                    deleteFiles(list);
                    items.remove(0);
                }

                if (items == null || items.size() == 0) {
                    // Removed through the iterator, so the loop goes on over the other dates.
                    entries.remove();
                }
            }
            if (map.size() == 0) {
                Prefs.removeObject(context, device.getDeviceName());
            } else {
                Prefs.saveObject(context, device, device.getDeviceName());
            }
            // Set once any device has been walked, even if nothing changed, so an empty history is
            // the only case that returns null.
            cleared = true;
        }

        // Returns null when there is no device, which skips the reload.
        return cleared;
    }

}
