/*
 * Handles a tap on a breadcrumb view by opening the folder stored in that view's tag in the
 * FolderFragment, then trimming the breadcrumb bar back to the tapped entry.
 */
package app.filebrowser.ui;

import android.view.View;

import java.io.File;

public class BreadcrumbClickListener implements View.OnClickListener {
    public final FolderFragment folderFragment;

    public BreadcrumbClickListener(FolderFragment fragment) {
        folderFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Open the clicked breadcrumb folder
        File folder = (File) v.getTag();
        folderFragment.openFolder(folder);

        // Remove views to the right of the given breadcrumb
        for (int i = FolderFragment.getBreadcrumbs(folderFragment).getChildCount() - 1; i > 0; i--) {
            if (i > FolderFragment.getBreadcrumbs(folderFragment).indexOfChild(v)) {
                FolderFragment.getBreadcrumbs(folderFragment).removeViewAt(i);
            }
        }
    }
}
