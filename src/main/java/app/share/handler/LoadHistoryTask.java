/*
 * Background task that loads the saved device transfer list, sorts it newest first with
 * DateComparator and hands it to the activity's showDevices. The progress dialog is shown on the
 * UI thread before the work only when showProgress is true.
 */
package app.share.handler;

import android.content.Context;
import android.os.AsyncTask;

import app.sender.model.ShareDevice;

import com.app.share.activity.DeviceAndHistoryActivity;
import com.app.share.util.Prefs;

import java.util.Collections;
import java.util.List;

public class LoadHistoryTask extends AsyncTask<Context, Void, List<ShareDevice>> {

    private final boolean showProgress;
    private final DeviceAndHistoryActivity activity;

    public LoadHistoryTask(DeviceAndHistoryActivity activity, boolean showProgress) {
        this.activity = activity;
        this.showProgress = showProgress;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        if (showProgress) {
            activity.showProgressDialog();
        }
    }

    @Override
    public List<ShareDevice> doInBackground(Context... params) {

        // execute must be given at least one Context; the first one is used to read the list.
        List<ShareDevice> list =
                Prefs.getDeviceTransferInfoList(params[0]);

        if (list != null)
            Collections.sort(list, new DateComparator(this));


        return list;
    }

    @Override
    public void onPostExecute(List<ShareDevice> list) {
        super.onPostExecute(list);
        // Runs on the UI thread and passes the list on even when it is null.
        activity.showDevices(list);
    }
}
