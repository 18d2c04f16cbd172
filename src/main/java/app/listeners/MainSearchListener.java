/*
 * Forwards a submitted search query to the main screen's openSearch. Both callbacks return false,
 * leaving the SearchView's default handling in place, and typing alone triggers nothing.
 */
package app.listeners;

import androidx.appcompat.widget.SearchView;

import com.cytezo.shareall.activity.MainActivityV2;

public class MainSearchListener implements SearchView.OnQueryTextListener {

    public final MainActivityV2 activity;

    public MainSearchListener(MainActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        activity.openSearch(query);
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }
}
