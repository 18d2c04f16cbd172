/*
 * Pairs a string key with a string value, read through the getters or directly through the public
 * fields.
 */
package com.calldorado.android.ui.debugDialogItems;

public final class KeyValuePair {
    public String key;

    public String value;

    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public final String getKey() {
        return key;
    }

    public final String getValue() {
        return value;
    }


}
