/*
 * Plain holder for a named group with children, folder and file counts, and size.
 */
package app.firebase.scan.model;

import java.util.ArrayList;

public class CacheNode {
    public ArrayList<CacheItem> children = new ArrayList<>();
    public String mName;
    public int folderCount;
    public int fileCount;
    public long mSize;
}
