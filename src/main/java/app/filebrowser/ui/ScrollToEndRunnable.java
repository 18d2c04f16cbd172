/*
 * Scrolls the FolderFragment's scroll view to its right end when run.
 */
package app.filebrowser.ui;

import android.view.View;

public class ScrollToEndRunnable implements Runnable {
    public final FolderFragment folderFragment;

    public ScrollToEndRunnable(FolderFragment fragment) {
        folderFragment = fragment;
    }

    @Override
    public void run() {
        // Scroll to the right end
        FolderFragment.getScrollView(folderFragment).fullScroll(View.FOCUS_RIGHT);
    }
}
