package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.cytezo.shareall.activity.SearchActivityNew;
import com.cytezo.shareall.fmanager.utils.FileUtils;

import app.filefetch.MediaInfo;

/**
 * Handles the two-item dialog shown for a search result.
 */
public class SearchItemDialogListener implements DialogInterface.OnClickListener {

    public final SearchActivityNew activity;
    public final MediaInfo item;

    public SearchItemDialogListener(SearchActivityNew activity, MediaInfo item){
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog closes first, whichever item was chosen.
        dialog.dismiss();
        // Item 0 opens the entry and item 1 shows its details. Any other index only dismisses.
        if(which == 0){
            // Media type 4 is an app entry, launched by its package name when installed
            if(item.getMediaType() == 4 && SearchActivityNew.accessIsPackageInstalled(activity, item.getLabel())){
                Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage(item.getLabel());
                // getLaunchIntentForPackage returns null for a package with no launcher activity.
                // In that case nothing opens.
                if (launchIntent != null) {
                    activity.startActivity(launchIntent);
                }
            }
            else{
                // Used for every non-app item and for app entries whose package is not installed.
                FileUtils.openFileWithChooser(activity, item.getPath(), item.getMimeType());
            }
        }
        else if(which == 1){
            SearchActivityNew.accessShowDetails(activity, item);
        }
    }
}
