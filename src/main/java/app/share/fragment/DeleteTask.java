/*
 * Removes one history item in the background, matched with equals in the list stored under the
 * item's token as date key, searching the fragment's history devices in order. The mode chooses
 * the action: "delete_file" deletes only the files on disk, "delete_history" drops only the entry,
 * and "delete_both" does both. After the first match the device is saved again or removed from
 * Prefs and true is returned. With no match it returns null, so onPostExecute skips the reload.
 */
package app.share.fragment;

import android.content.Context;
import android.os.AsyncTask;

import com.app.share.activity.DeviceAndHistoryActivity;
import com.app.share.util.Prefs;

import app.sender.model.ShareDevice;
import app.sender.model.ShareFile;

import java.io.File;
import java.util.List;
import java.util.Map;

public class DeleteTask extends AsyncTask<Object, Void, Boolean> {

    /**
     * Holds the date list of the last device searched. doInBackground overwrites it on each loop
     * pass.
     */
    public List<ShareFile> items;
    public final DeviceHistoryFragment fragment;

    public DeleteTask(DeviceHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        if (aBoolean != null && aBoolean) {
            DeviceHistoryFragment.sClearing = true;
            if (fragment.getActivity() != null) {
                DeviceAndHistoryActivity activity = ((DeviceAndHistoryActivity) fragment.getActivity());
                activity.loadDevices(false);
            }
        }
    }

    /**
     * Deletes the text before the first ':' of each path string. Failed deletes are ignored.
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

        Context context = (Context) params[0];
        String mode = (String) params[1];
        // Expects params[0] as a Context, params[1] as the mode and params[2] as the ShareFile to
        // act on.
        ShareFile item = (ShareFile) params[2];

        List<ShareDevice> history = DeviceHistoryFragment.getHistoryList(fragment);
        for (ShareDevice device : history) {
            String id = item.getToken();
            Map<String, List<ShareFile>> map = device.getFilesByOwner();
            items = map.get(id);

            if (items != null) {
                for (int position = 0; position < items.size(); position++) {
                    // act on just this item

                    ShareFile current_item = items.get(position);
                    // The method returns on the first match, so removing at this position never
                    // disturbs the rest of the loop.
                    if (current_item.equals(item)) {

                        if ("delete_file".equals(mode)) {
                            List<String> list = current_item.getFilePaths();
                            deleteFiles(list);
                        } else if ("delete_history".equals(mode)) {
                            items.remove(position);
                        } else if ("delete_both".equals(mode)) {
                            List<String> list = current_item.getFilePaths();
                            deleteFiles(list);
                            items.remove(position);
                        }

                        // An emptied date list drops its key. A device left with no dates is
                        // removed from Prefs instead of saved.
                        if (items.size() == 0) {
                            map.remove(id);
                        }
                        if (map.size() == 0) {
                            Prefs.removeObject(context, device.getDeviceName());
                        } else {
                            Prefs.saveObject(context, device, device.getDeviceName());
                        }

                        return true;
                    }
                }
            }
        }

        return null;
    }
}
