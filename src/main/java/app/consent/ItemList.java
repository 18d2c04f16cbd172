package app.consent;

import com.calldorado.android.ui.debugDialogItems.debugFragments.DebugFragment;

import java.util.ArrayList;

/**
 * The debug pager's page cache, in position order.
 */
public class ItemList extends ArrayList<DebugFragment> {

    /** Whether a page is stored at this position. */
    public boolean hasIndex(int index) {
        return index >= 0 && index < size();
    }
}
