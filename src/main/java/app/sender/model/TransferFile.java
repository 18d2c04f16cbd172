/*
 * Holds the state of one file in a transfer: its path, thumbnail, name, MIME and media type,
 * owning package, and how far sending has gone. It implements Serializable, so the whole object
 * can go through Java serialization. Each setter only stores its value, so progress, bytesSent,
 * completed and isCanceled are independent and none is derived from another.
 */
package app.sender.model;

import java.io.Serializable;

public class TransferFile implements Serializable {
    public boolean completed;
    public long fileSize;
    public String filePath;
    public String thumbPath;
    public String fileName;
    public String mimeType;
    public int mediaType;
    public String packageName;
    public long bytesSent;
    /**
     * Not computed from bytesSent and fileSize here; if 50 of 200 bytes are sent, progress still
     * holds whatever value was last set.
     */
    public int progress;
    /**
     * Cancellation and completion are separate flags, so both can be true at once.
     */
    public boolean isCanceled;

    public void setCompleted(boolean b) {
        completed = b;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public long getBytesSent() {
        return bytesSent;
    }

    public int getProgress() {
        return progress;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getFileName() {
        return fileName;
    }

    public int getMediaType() {
        return mediaType;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isCanceled() {
        return isCanceled;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;

    }

    public void setFilePath(String path) {
        filePath = path;
    }

    public void setThumbPath(String path) {
        thumbPath = path;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setMimeType(String mimetype) {
        mimeType = mimetype;
    }

    public void setMediaType(int type) {
        mediaType = type;
    }

    public void setBytesSent(long sent) {
        bytesSent = sent;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setCanceled(boolean b) {
        isCanceled = b;
    }
}
