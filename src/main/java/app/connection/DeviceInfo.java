/*
 * A mutable record of one discovered peer: address, picture path, device name, MAC, status and
 * selection and app flags. Two records are equal when Device followed by ip gives the same string,
 * and the hash is taken from ip alone.
 */
package app.connection;

public class DeviceInfo {
    public String ip = "";
    public String pic;
    public String Device;
    public int status = 5;
    public String mac;
    public boolean selected;
    public boolean app;

    public DeviceInfo() {
    }

    public String getIp() {
        return ip;
    }

    public int getStatus() {
        return status;
    }

    public String getMac() {
        return mac;
    }

    public boolean isSelected() {
        return selected;
    }

    @Override
    public boolean equals(Object obj) {
        DeviceInfo toe = ((DeviceInfo) obj);
        return (Device + ip).equals(toe.Device + toe.ip);
    }

    public String getDevice() {
        return Device;
    }

    @Override
    public int hashCode() {
        // Because ip starts as an empty string, records from the no-argument constructor still
        // hash.
        return ip.hashCode();
    }

    public void setDevice(String device) {
        Device = device;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * mac, status and selected keep their defaults: null, 5 and false.
     */
    public DeviceInfo(String ip, String pic, String device, boolean app) {
        this.ip = ip;
        this.pic = pic;
        Device = device;
        this.app = app;
    }
}
