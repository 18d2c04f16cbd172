/*
 * Per-row click handler for the app list. When the adapter reports a network connection, it logs
 * an analytics event and then opens DownLoadAppDetails for the package of the row at the stored
 * position, expecting a result under request code 74. When offline, it shows a short toast
 * instead.
 */
package app.softwareupdate.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.m24apps.sharefile.R;
import com.cytezo.shareall.softwareupdate.DownLoadAppDetails;

import app.analytics.AnalyticsHelper;

public class AnalyticsDetailsClickListener implements View.OnClickListener {


    public final int position;
    public final AppListAdapter adapter;

    public AnalyticsDetailsClickListener(AppListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        if (adapter.isNetworkConnected()) {
            // Click Event Analytics
            AnalyticsHelper.logEventWithParam(adapter.analytics, "DownloadAppDetails", "AN_Software_Update_Button", view.getId());
            // The adapter's context must be an Activity, because it is cast to one to call
            // startActivityForResult.
            Intent intent = new Intent(adapter.context, DownLoadAppDetails.class);
            // displayList is read at click time using the position fixed when this listener was
            // created, so the two must still agree when the row is tapped.
            intent.putExtra("PackageName", adapter.displayList.get(position).getPackageName());
            System.out.println("package name is here " + adapter.displayList.get(position).getPackageName());
            ((Activity) adapter.context).startActivityForResult(intent, 74);
        } else {
            Toast.makeText(adapter.context, R.string.internetConnetion, Toast.LENGTH_SHORT).show();
        }
    }
}
