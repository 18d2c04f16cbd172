/*
 * Identifies one shared file by sender, receiver, token, timestamp, size and checksum, and lists
 * the paths it covers. equals and hashCode use only those six values, so records that differ only
 * in filePaths count as equal.
 */
package app.sender.model;

import java.util.List;
import java.util.Objects;

public class ShareFile extends ShareItem {

    /**
     * An int, unlike the long size in TransferFile.
     */
    public  int fileSize;
    public  List<String> filePaths;
    public  long timestamp;
    public  String senderName;
    public  String receiverName;
    public  String token;
    public  String checksum;

    public List<String> getFilePaths() {
        return filePaths;
    }

    public int getFileSize() {
        return fileSize;
    }

    public String getChecksum() {
        return checksum;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getToken() {
        return token;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setFilePaths(List<String> filePaths) {
        this.filePaths = filePaths;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    /**
     * Compares sender, receiver, token, timestamp, size and checksum field by field.
     */
    public boolean equals(Object other){
        ShareFile otherItem=(ShareFile)other;
        // Objects.equals treats two nulls as equal, so files whose token or checksum was never set
        // can still match each other.
        return Objects.equals(getSenderName(), otherItem.getSenderName())
                && Objects.equals(getReceiverName(), otherItem.getReceiverName())
                && Objects.equals(getToken(), otherItem.getToken())
                && getTimestamp() == otherItem.getTimestamp()
                && getFileSize() == otherItem.getFileSize()
                && Objects.equals(getChecksum(), otherItem.getChecksum());
    }

    public String getReceiverName() {
        return receiverName;
    }

    /**
     * Built from the same fields as equals, so equal files hash alike.
     */
    public int hashCode(){
        // Null fields become the text "null": sender "a", receiver null, token "t", timestamp 5,
        // size 10 and checksum "c" give "anullt510c".
        return (getSenderName() +getReceiverName()+getToken()+getTimestamp()+getFileSize()+getChecksum()).hashCode();
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }
}
