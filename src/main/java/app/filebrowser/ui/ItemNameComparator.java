/*
 * Orders MediaInfo items by the natural order of their titles; DocsFragment.sort uses it to sort a
 * list in place.
 */
package app.filebrowser.ui;

import app.filefetch.MediaInfo;

import java.util.Comparator;

public class ItemNameComparator implements Comparator<MediaInfo> {
    public final DocsFragment docsFragment;

    public ItemNameComparator(DocsFragment fragment) {
        docsFragment = fragment;
    }

    @Override
    public int compare(MediaInfo obj1, MediaInfo obj2) {
        return obj1.getTitle().compareTo(obj2.getTitle());
    }
}
