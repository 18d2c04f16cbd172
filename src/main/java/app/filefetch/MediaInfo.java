/*
 * Carries the metadata of one media item or installed app: type, id, MIME type, title, path,
 * artist, cover path, size, added and modified dates, duration, display name, a selection flag,
 * and for apps an ApplicationInfo and label. The fields are public, and the accessors are plain
 * pass-throughs whose names differ from the fields: getPath/setPath use mediaPath,
 * getTitle/setTitle use mediaTitle, getMimeType/setMimeType use mediaMimeType,
 * getCoverPath/setCoverPath use mediaCoverPath. mediaId, artistName, displayName and status have
 * no getter, so code reads them through the fields.
 */
package app.filefetch;

import android.content.pm.ApplicationInfo;

import java.io.Serializable;

public class MediaInfo implements Serializable {

    public int mediaType;
    public long mediaId;
    public String mediaMimeType;
    public String mediaTitle;
    public String mediaPath;
    public String artistName;
    public String mediaCoverPath;
    public long mediaSize;
    public long dateAdded;
    public long dateModified;
    public long duration;
    /**
     * Selection flag; it has no accessor and is read and written directly.
     */
    public boolean status;
    public String displayName;
    /**
     * Set only for entries that stand for installed apps; for media files it stays null, and so
     * does label.
     */
    public ApplicationInfo applicationInfo;
    public String label;

    public String getPath() {
        return this.mediaPath;
    }

    public void setApplicationInfo(ApplicationInfo applicationInfo)
    {
        this.applicationInfo = applicationInfo;
    }

    public ApplicationInfo getApplicationInfo()
    {
        return this.applicationInfo;
    }

    public long getDateModified() {
        return dateModified;
    }

    public long getDuration() {
        return duration;
    }

    public long getMediaSize() {
        return mediaSize;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setLabel(String label)
    {
        this.label = label;
    }

    public void setDateAdded(long date) {
        dateAdded = date;
    }

    public void setArtistName(String artist) {
        this.artistName = artist;
    }

    public void setMediaId(long mediaId) {
        this.mediaId = mediaId;
    }

    public void setCoverPath(String coverPath) {
        this.mediaCoverPath = coverPath;
    }

    public void setMediaSize(long size) {
        this.mediaSize = size;
    }

    public void setMimeType(String mimeType) {
        this.mediaMimeType = mimeType;
    }

    public void setPath(String path) {
        this.mediaPath = path;
    }

    public void setTitle(String title) {
        this.mediaTitle = title;
    }

    public String getLabel()
    {
        return this.label;
    }

    public void setDateModified(long date) {
        dateModified = date;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDateAdded() {
        return this.dateAdded;
    }

    public String getCoverPath() {
        return this.mediaCoverPath;
    }

    @Override
    public String toString() {
        // Builds a single-line dump of every field except label and applicationInfo, which suits
        // logging a media entry; a null string field appears as "null".
        StringBuilder append = new StringBuilder().append("status : ").append(status).append(",mediaType : ").append(mediaType).append(",mediaId : ").append(mediaId).append(",mediaMimeType : ").append(mediaMimeType).append(",mediaTitle : ").append(mediaTitle).append(",mediaPath : ").append(mediaPath).append(",artistName : ").append(artistName).append(",mediaCoverPath : ").append(mediaCoverPath).append(",mediaSize : ").append(mediaSize).append(",dateAdded : ").append(dateAdded).append(",dateModified : ").append(dateModified).append(",duration : ").append(duration).append(",displayName : ").append(displayName);

        return append.toString();
    }

    public String getMimeType() {
        return this.mediaMimeType;
    }

    public String getTitle() {
        return this.mediaTitle;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }
}
