/*
 * Describes a peer device by its name and network addresses, with its shared files grouped under
 * string keys in filesByOwner.
 */
package app.sender.model;

import java.util.List;
import java.util.Map;

public class ShareDevice extends ShareItem {

    public  String ipAddress;
    public  String macAddress;
    public  String deviceName;
    public Map<String,List<ShareFile>> filesByOwner;

    /**
     * Identity is the device name alone, so entries with the same name but different addresses
     * collapse into one in sets and maps; hashCode uses the same name, so the two agree.
     */
    public boolean equals(Object other) {
        ShareDevice otherItem = (ShareDevice) other;
        return getDeviceName().equals(otherItem.getDeviceName());
    }

    public void setFilesByOwner(Map<String, List<ShareFile>> filesByOwner) {
        this.filesByOwner = filesByOwner;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int hashCode() {
        return getDeviceName().hashCode();
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public Map<String, List<ShareFile>> getFilesByOwner() {
        return filesByOwner;
    }

    public String getMacAddress() {
        return macAddress;
    }
}
