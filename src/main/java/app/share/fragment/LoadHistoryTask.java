/*
 * Builds the flat list the history screen shows. doInBackground merges each device's filesByOwner
 * map (date key to items), from every device when the id is null or from the one whose device name
 * equals the id. It sorts the date keys newest first with DateComparator and emits, for each date,
 * a header ShareFile followed by that date's items. onPostExecute hides the progress indicator and
 * passes the list, or null when there is no history or no matching device, to updateDeviceList.
 */
package app.share.fragment;

import android.os.AsyncTask;

import app.sender.model.ShareDevice;
import app.sender.model.ShareFile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LoadHistoryTask extends AsyncTask<String, Void, List<ShareFile>> {

    public final DeviceHistoryFragment fragment;

    public LoadHistoryTask(DeviceHistoryFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Appends into a fresh list when a key is new, so the device's own lists are never stored in
     * the merged map. Example: A {"d1":[a]} and B {"d1":[b]} merge into {"d1":[a,b]}, in device
     * order.
     */
    public final void mergeHistory(ShareDevice device, Map<String, List<ShareFile>> map) {
        Map<String, List<ShareFile>> map0 = device.getFilesByOwner();

        if (map0 == null || map0.size() <= 0) {
            return;
        }

        for (Map.Entry<String, List<ShareFile>> entry : map0.entrySet()) {
            String key = entry.getKey();
            List<ShareFile> value = entry.getValue();
            List<ShareFile> list = map.get(key);
            if (list == null) {
                list = new ArrayList<ShareFile>();
            }
            list.addAll(value);
            map.put(key, list);
        }

    }

    /**
     * Linear search returning the first device whose name equals the id, or null.
     */
    public final ShareDevice findDevice(String id) {
        List<ShareDevice> history = DeviceHistoryFragment.getHistoryList(this.fragment);

        for (int i = 0; i < history.size(); i++) {
            ShareDevice device = history.get(i);
            if (id.equals(device.getDeviceName())) {
                return device;
            }
        }
        return null;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public List<ShareFile> doInBackground(String... params) {

        List<ShareDevice> history = DeviceHistoryFragment.getHistoryList(this.fragment);
        if (history == null || DeviceHistoryFragment.getHistoryList(
                this.fragment).size() == 0) {
            return null;
        }

        List<ShareFile> finalList = null;
        String id = params[0];
        // A HashMap keeps no key order, so the sort below alone decides the order of the date
        // groups.
        Map<String, List<ShareFile>> map = new HashMap<>();

        if (id == null) {
            history = DeviceHistoryFragment.getHistoryList(this.fragment);
            Iterator iterator = history.iterator();
            while (iterator.hasNext()) {
                ShareDevice device = (ShareDevice) iterator.next();
                mergeHistory(device, map);
            }
        } else {
            ShareDevice device = findDevice(id);
            if (device == null) {
                return null;
            }
            mergeHistory(device, map);
        }

        List<String> dateStrings = new ArrayList<>(map.keySet());
        Collections.sort(dateStrings, new DateComparator(this));

        // Each date gets a header entry followed by its files
        finalList = new ArrayList<>();
        for (String date : dateStrings) {
            List<ShareFile> list = map.get(date);
            ShareFile file = new ShareFile();
            file.setType(12);
            // The date string is the header's token. DeleteTask and SendFilesTask use a ShareFile
            // token as the date key when looking up history.
            file.setToken(date);
            finalList.add(file);
            finalList.addAll(list);
        }

        return finalList;
    }

    @Override
    public void onPostExecute(List<ShareFile> shareFileList) {
        super.onPostExecute(shareFileList);
        DeviceHistoryFragment.dismissProgress(this.fragment);
        DeviceHistoryFragment.updateDeviceList(this.fragment, shareFileList);
    }
}
