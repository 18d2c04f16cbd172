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
import java.util.Set;

/**
 * Acts only on item 0 of the first non-empty date list, in the first device that has one.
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
            if (fragment.getActivity() != null) {
                DeviceAndHistoryActivity activity = ((DeviceAndHistoryActivity) fragment.getActivity());
                activity.loadDevices(false);
            }
        }
    }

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

        List<ShareDevice> history = DeviceHistoryFragment.getHistoryList(fragment);
        for (ShareDevice device : history) {
            Map<String, List<ShareFile>> map = device.getFilesByOwner();

            Set<Map.Entry<String, List<ShareFile>>> entrySet = map.entrySet();
            for (Map.Entry<String, List<ShareFile>> entry : entrySet) {
                String id = entry.getKey();
                List<ShareFile> items = map.get(id);

                if (items != null && items.size() > 0) {
                    ShareFile current_item = items.get(0);

                    // Only "delete_both" changes anything. Other modes still save the device and
                    // return true.
                    if ("delete_both".equals(mode)) {
                        List<String> list = current_item.getFilePaths();
                        deleteFiles(list);
                        items.remove(0);
                    }

                    if (items.size() == 0) {
                        // Removing from map inside its entrySet loop is followed by an immediate
                        // return, so the iteration never goes on.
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

        // Returns null when no device has any files, which skips the reload.
        return null;
    }

}
