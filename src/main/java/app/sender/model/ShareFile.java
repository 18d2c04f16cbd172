package app.sender.model;

import java.util.List;

public class ShareFile extends ShareItem {

    /**
     * An int, so sizes stop at Integer.MAX_VALUE, unlike the long in TransferFile.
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
     * Compares one concatenated string of sender, receiver, token, timestamp, size and checksum.
     * For example, "a", "b", "t", 5, 10, "c" gives "abt510c". Null fields appear as "null".
     */
    public boolean equals(Object other){
        ShareFile otherItem=(ShareFile)other;
        return (getSenderName() +getReceiverName()+getToken()+getTimestamp()+getFileSize()+getChecksum()).equals(otherItem.getSenderName()+otherItem.getReceiverName()+otherItem.getToken()+otherItem.getTimestamp()+otherItem.getFileSize()+otherItem.getChecksum());
    }

    public String getReceiverName() {
        return receiverName;
    }

    /**
     * Built from the same string as equals, so equal files hash alike.
     */
    public int hashCode(){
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
