/*
 * Receives file fetch results for MainActivityV2 and drops them, because onResults has an empty
 * body.
 */
package app.listeners;

import com.cytezo.shareall.activity.MainActivityV2;

import app.filefetch.FileFetchTask;
import app.filefetch.MediaInfo;

import java.util.List;

public class MainV2DataListener implements FileFetchTask.ResultListener {

    public final MainActivityV2 activity;

    public MainV2DataListener(MainActivityV2 activity){
        this.activity = activity;
    }

    /**
     * All four arguments are ignored, the history list included.
     */
    @Override
    public void onResults(int count, List<MediaInfo> data, String key, List<MediaInfo> histories) {
    }
}
