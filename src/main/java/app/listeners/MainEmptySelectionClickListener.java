/*
 * Click handler for when nothing is selected: it only shows a toast asking the user to pick at
 * least one document.
 */
package app.listeners;

import android.view.View;

import com.cytezo.shareall.activity.MainActivityV2;

public class MainEmptySelectionClickListener implements View.OnClickListener {

    public final MainActivityV2 activity;

    public MainEmptySelectionClickListener(MainActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showToast("Please select atleast one document");
    }
}
