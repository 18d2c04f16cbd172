/*
 * Per-row click handler for the app list. When online, it opens DownLoadAppDetails with the
 * package name of the displayList entry at the stored position and waits for a result under
 * request code 74. When offline, it shows a short internet-connection toast.
 */
package app.softwareupdate.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.m24apps.sharefile.R;
import com.cytezo.shareall.softwareupdate.DownLoadAppDetails;

public class DetailsClickListener implements View.OnClickListener {


    public final int position;
    public final AppListAdapter adapter;

    public DetailsClickListener(AppListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        if (adapter.isNetworkConnected()) {
            // The adapter's context is cast to Activity for startActivityForResult, and
            // displayList is indexed as it stands at click time with the position given at
            // construction.
            Intent intent = new Intent(adapter.context, DownLoadAppDetails.class);
            intent.putExtra("PackageName", adapter.displayList.get(position).getPackageName());
            System.out.println("package name is here " + adapter.displayList.get(position).getPackageName());
            ((Activity) adapter.context).startActivityForResult(intent, 74);
        } else {
            Toast.makeText(adapter.context, R.string.internetConnetion, Toast.LENGTH_SHORT).show();
        }
    }
}
