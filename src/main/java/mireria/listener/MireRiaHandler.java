/*
 * Runs on the handler's looper and turns scan and clean messages into activity updates. Progress
 * codes 4097, 4098, 4114 and 4130 show the progress view, put the item's packageName or path after
 * the scanning text, and refresh the selected size. Each completion code sets one done flag on the
 * activity. Codes 4099, 4115 and 4131 then call onScanComplete, and codes 4352, 4353 and 4354 call
 * onCleanComplete, so each of those methods is reached once per flag that gets set. Other codes
 * are ignored.
 */
package mireria.listener;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.cache.FileSizeUtils;
import app.firebase.scan.model.CacheItem;
import com.m24apps.sharefile.R;
import com.cytezo.shareall.cleanexpert.ui.MireRiaActivity;

public class MireRiaHandler extends Handler {
        public final MireRiaActivity activity;

        public MireRiaHandler(MireRiaActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 4097:
                case 4098:
                    this.activity.showCleanProgress();
                    // 4097 comes from onBegin with no object, so only 4098 updates the text. Cases
                    // 4114 and 4130 cast message.obj without a check.
                    if (message.obj != null) {
                        this.activity.headerView.progressMessage.setText(this.activity.getString(R.string.junk_clean_scanning) + ((CacheItem) message.obj).packageName);
                    }
                    this.activity.headerView.mSize.setText(FileSizeUtils.formatShortFileSize(this.activity, this.activity.computeSelectedSize()));
                    return;
                case 4099:
                    activity.cacheDone = true;

                    System.out.println("0345 step 1");
                    this.activity.onScanComplete();
                    return;
                case 4114:
                    this.activity.showCleanProgress();
                    this.activity.headerView.progressMessage.setText(this.activity.getString(R.string.junk_clean_scanning) + ((CacheItem) message.obj).packageName);
                    this.activity.headerView.mSize.setText(FileSizeUtils.formatShortFileSize(this.activity, this.activity.computeSelectedSize()));
                    return;
                case 4115:
                    this.activity.apkDone = true;
                    this.activity.onScanComplete();
                    return;
                case 4130:
                    this.activity.showCleanProgress();
                    // This case shows the file path rather than packageName.
                    this.activity.headerView.progressMessage.setText(this.activity.getString(R.string.junk_clean_scanning) + ((CacheItem) message.obj).path);
                    this.activity.headerView.mSize.setText(FileSizeUtils.formatShortFileSize(this.activity, this.activity.computeSelectedSize()));
                    return;
                case 4131:
                    this.activity.logDone = true;
                    this.activity.onScanComplete();
                    return;
                // 4352 comes from clearCache or, when group 1 has nothing selected, straight from
                // DeleteJunkRunnable.
                case 4352:
                    this.activity.processDone = true;
                    this.activity.onCleanComplete();
                    Bundle data = message.getData();
                    if (data != null) {
                        data.getBoolean("hanged", false);
                    }
                    return;
                // DeleteJunkRunnable posts 4353 after its group-0 deletions.
                case 4353:
                    System.out.println("0348 step 1");
                    this.activity.tmpDone = true;
                    this.activity.onCleanComplete();
                    return;
                case 4354:
                    activity.cleanFinished = true;
                    this.activity.onCleanComplete();
                    return;
                default:
                    return;
            }
        }
    }
