/*
 * Holds one shared instance, created lazily by get(). It stores an image list by reference and an
 * int index, which any caller can set and read back.
 */
package app.gallery;

import app.duplicate.ui2.DuplicateImageFindTask.ImageInfo;

import java.util.List;

public class GalleryDataHolder {

    public int           index;
    public static GalleryDataHolder instance;

    public List<ImageInfo> mData;

    public static GalleryDataHolder get() {
        if (instance == null) {
            instance = new GalleryDataHolder();
        }
        return instance;
    }

    public void setData(List<ImageInfo> data) {
        this.mData = data;
    }

    public List<ImageInfo> getData() {
        return mData;
    }
}
