/*
 * Resends one date group from history. doInBackground takes params[1] as a ShareFile whose token
 * is the date key and collects every file under that key across all devices that still exists on
 * disk. onPostExecute hides progress and starts SenderDeviceActivity with the files as
 * "files_list". A progress indicator is shown while the files are gathered.
 */
package app.share.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.app.share.activity.SenderDeviceActivity;

import app.sender.model.ShareDevice;
import app.sender.model.ShareFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SendFilesTask extends AsyncTask<Object, Void, ArrayList<File>> {

    public final DeviceHistoryFragment fragment;
    public final Context context;

    public SendFilesTask(DeviceHistoryFragment fragment, Context applicationContext) {
        this.fragment = fragment;
        this.context = applicationContext;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        DeviceHistoryFragment.displayProgress(this.fragment);
    }

    @Override
    public void onPostExecute(ArrayList<File> files) {
        super.onPostExecute(files);
        DeviceHistoryFragment.dismissProgress(this.fragment);

        // An empty result opens nothing. isAdded is checked because a detached fragment cannot
        // start an activity.
        if (files != null && files.size() > 0 && fragment.isAdded()) {
            Intent intent = new Intent(context, SenderDeviceActivity.class);
            intent.putExtra("files_list", files);
            fragment.startActivity(intent);
        }
    }

    @Override
    public ArrayList<File> doInBackground(Object... params) {
        // params[0] is not read here; only the item at params[1] is used.
        ShareFile item = (ShareFile) params[1];

        List<ShareDevice> history = DeviceHistoryFragment.getHistoryList(fragment);
        ArrayList<File> list = new ArrayList<>();
        // Gathers the existing files of every device that has the date key.
        for (ShareDevice device : history) {

            String id = item.getToken();
            Map<String, List<ShareFile>> map = device.getFilesByOwner();
            List<ShareFile> items = map.get(id);

            if (items != null) {

                for (int i = 0; i < items.size(); i++) {
                    ShareFile shareFile = items.get(i);
                    List<String> filePaths = shareFile.getFilePaths();

                    for (String s : filePaths) {
                        // App entries keep the apk path in the third field
                        File file = null;
                        // "/app:Maps:/data/app/base.apk" yields the apk path in the third field.
                        // Other entries use the text before the first ':'.
                        if (s.startsWith("/app:")) {
                            String[] split = s.split(":");
                            file = new File(split[2]);
                        } else {
                            String[] split = s.split(":");
                            file = new File(split[0]);
                        }

                        Log.d("DeviceHistoryFragment", "Test doInBackground files..." + (file.exists()) + "  " + list.size());
                        // Missing files are skipped without notice, so the list can be shorter
                        // than the history entry.
                        if (file.exists()) {
                            list.add(file);
                        }
                    }
                }
            }
        }

        return list;
    }
}
