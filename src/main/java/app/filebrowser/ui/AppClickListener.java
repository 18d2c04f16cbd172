/*
 * Turns a tap on an app row into a selection request: the AppInfo found by group and child index
 * in the fragment's appGroups becomes a colon-separated pseudo-path that is passed to the host
 * activity.
 */
package app.filebrowser.ui;

import android.view.View;
import android.widget.Toast;

import app.taldavex.AppInfo;
import app.media.adapter.AppsSectionAdapter;

import com.cytezo.shareall.activity.MainActivityV2;
import com.cytezo.shareall.activity.SendActivity;

import java.io.File;

public class AppClickListener implements AppsSectionAdapter.OnChildClickListener {

    public final AppsFragment fragment;

    public AppClickListener(AppsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChildClick(View v, int groupPosition,
                             int childPosition, int shadowPosition, long id) {
        AppInfo appInfo = fragment.appGroups.get(groupPosition).get(childPosition);
        File selected = new File(appInfo.getPath());
        if (!selected.exists()) {
            Toast.makeText(v.getContext(), "App not exists", Toast.LENGTH_SHORT).show();
        } else {
            // File would read a slash as a path separator, so each one becomes a space; the shared
            // AppInfo object is changed too.
            if (appInfo.getAppName().contains("/")) {
                String str = appInfo.getAppName();
                appInfo.setAppName(str.replace('/', ' '));

            }
            // Example: name "Foo Bar", path "/data/app/x/base.apk", package "com.x" gives "app:Foo
            // Bar:/data/app/x/base.apk:com.x".
            String appPath = "app:" + appInfo.getAppName() + ":" + appInfo.getPath() + ":" + appInfo.getPackageName();
            File temp = new File(appPath);
            // Only these two host types are handled; the view animates just when the host reports
            // a selection.
            if (fragment.getActivity() instanceof MainActivityV2) {
                if (((MainActivityV2) fragment.getActivity()).updateSelection(temp, appInfo)) {
                    ((MainActivityV2) fragment.getActivity()).animate(v);
                }
            } else if (fragment.getActivity() instanceof SendActivity) {
                if (((SendActivity) fragment.getActivity()).selectItem(temp, appInfo)) {
                    ((SendActivity) fragment.getActivity()).animate(v);
                }
            }
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
