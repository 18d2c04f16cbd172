/*
 * Receives scan progress: a start signal, each scanned item, then the final result list.
 */
package app.firebase.scan.listener;

import app.firebase.scan.model.CacheItem;

import java.util.ArrayList;

public interface ScanListener {
    void onBegin();

    void onItemScanned(CacheItem cacheItem);

    void onScanCompleted(ArrayList<CacheItem> result);
}
