/*
 * Starts a SendActivity search only when the query is submitted; typing alone triggers nothing.
 */
package app.listeners;

import androidx.appcompat.widget.SearchView;

import com.cytezo.shareall.activity.SendActivity;

public class SendSearchQueryListener implements SearchView.OnQueryTextListener {

    public final SendActivity activity;

    public SendSearchQueryListener(SendActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        SendActivity.startSearch(activity, s);
        // Returning false lets the SearchView also run its default submit handling.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        return false;
    }
}
