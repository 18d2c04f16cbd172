/*
 * Uses the ProgressListener callback as an item click: the int it receives is logged and passed to
 * the activity's openFile as a position.
 */
package app.share.handler;

import android.util.Log;

import com.app.share.activity.SenderDeviceActivity;

import app.sender.callback.ProgressListener;

public class SenderItemClickListener implements ProgressListener {
    public final SenderDeviceActivity activity;

    public SenderItemClickListener(SenderDeviceActivity activity){
        this.activity = activity;
    }

    @Override
    public void onProgress(int position) {
        Log.d("SenderDeviceActivity", "Hello onItemClick posssssition>> " + position);
        activity.openFile(position);
    }
}
