// Stand-in for one parsed item of the caller-ID SDK's debug config (com.calldorado.data.ConfigItem).
package com.calldorado.data;

public class ConfigItem {

    public final String key;
    public Object value;

    public ConfigItem(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    /** Marks the item as handed over; it drops its value's reference to the parsed JSON. */
    public void release() {
        value = value != null ? String.valueOf(value) : null;
    }

    @Override
    public String toString() {
        return key + "=" + value;
    }
}
