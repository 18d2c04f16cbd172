/*
 * Wraps SharedPreferences in static helpers over three kinds of store. Single ints, strings and
 * booleans live in the PREF file and are written with commit(). Each list lives in its own file
 * named PREF plus the key, as Gson JSON under that same key. Single objects live as JSON in
 * PREF_TRANSFER under a caller-chosen tag, and getDeviceTransferInfoList reads that whole file
 * back as ShareDevice entries, so anything saved there with saveObject is read as one.
 */
package com.app.share.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import app.sender.model.ShareDevice;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class Prefs {

    public static final String PREF = "prefs_share_it";
    public static final String PREF_TRANSFER = "prefs_share_it_transfer";

    public static final String PREF_GRANT_PERMISSION = "PREF_GRANT_PERMISSION";

    public interface SETTINGS {

        String TO_SHOW_DATA_DIALOG = "TO_SHOW_DATA_DIALOG";
        String PREF_SECURITY_QUESTION = "PREF_SECURITY_QUESTION";
        String PREF_SECURITY_ANSWER = "PREF_SECURITY_ANSWER";
        String PREF_PASSWORD_RECOVERY_ENABLE = "PREF_PASSWORD_RECOVERY_ENABLE";
        String PREF_SHOW_PASSWORD = "PREF_SHOW_PASSWORD";
        String PREF_SAVE_PASSWORD = "PREF_SAVE_PASSWORD";

    }

    public interface TransferData {
        String DEVICE_INFO = "TransferData_deviceInfo";
    }

    public static void setIntegerPref(
            Context context, String key, int value) {
        // Mode 0 equals Context.MODE_PRIVATE.
        SharedPreferences mPrefs = context.getSharedPreferences(
                PREF, 0);
        SharedPreferences.Editor ed = mPrefs.edit();
        ed.putInt(key, value);
        // commit() writes to disk on the calling thread and its success result is ignored; the
        // list and object savers use apply() instead, which returns before the write finishes.
        ed.commit();
    }

    public static int getIntegerPref(Context context, String key,
                                     int defaultValue) {
        SharedPreferences mPrefs = context.getSharedPreferences(
                PREF, 0);
        return mPrefs.getInt(key, defaultValue);
    }

    public static String getStringPref(Context context, String key,
                                       String defaultValue) {
        SharedPreferences mPrefs = context.getSharedPreferences(
                PREF, 0);
        return mPrefs.getString(key, defaultValue);
    }

    /**
     * Same as the overload above, but reads from the named preference file instead of PREF.
     */
    public static String getStringPref(Context context,String prefrence, String key,
                                       String defaultValue) {
        SharedPreferences mPrefs = context.getSharedPreferences(
                prefrence, 0);
        return mPrefs.getString(key, defaultValue);
    }

    public static void setStringPref(
            Context context, String key, String value) {
        SharedPreferences mPrefs = context.getSharedPreferences(
                PREF, 0);
        SharedPreferences.Editor ed = mPrefs.edit();
        ed.putString(key, value);
        ed.commit();
    }

    public static void setBooleanPref(
            Context context, String key, boolean value) {
        SharedPreferences mPrefs = context.getSharedPreferences(
                PREF, 0);
        SharedPreferences.Editor ed = mPrefs.edit();
        ed.putBoolean(key, value);
        ed.commit();
    }

    public static boolean getBooleanPref(Context context,
                                         String key, boolean defaultValue) {
        SharedPreferences mPrefs = context.getSharedPreferences(
                PREF, 0);
        return mPrefs.getBoolean(key, defaultValue);
    }

    /**
     * With key "devices", the list is read from file "prefs_share_itdevices", entry "devices". If
     * nothing was saved, json is null and Gson returns null rather than an empty list; otherwise
     * the result is an ArrayList whose elements Gson builds as elementType.
     */
    public static <T> List<T> getList(Context context, String key, Class<T> elementType) {
        SharedPreferences preferences = context.getSharedPreferences(PREF + key, 0);
        String json = preferences.getString(key, null);
        Gson gson = new Gson();
        Type type = new ListParameterizeType(elementType);
        return gson.fromJson(json, type);
    }

    /**
     * Writes to the same per-key file getList reads; an empty list is stored as "[]" and reads
     * back as an empty list.
     */
    public static <T> void saveList(Context context, String key, List<T> elements) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF + key, 0).edit();
        editor.putString(key, new Gson().toJson(elements));
        editor.apply();
    }


    public static void saveObject(Context context, Object object, String tag) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_TRANSFER,
                Context.MODE_PRIVATE).edit();
        // A Gson failure is printed and nothing is stored under the tag.
        try {
            editor.putString(tag, new Gson().toJson(object));
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void removeObject(Context context, String tag){
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_TRANSFER,
                Context.MODE_PRIVATE).edit();
        try {
            editor.remove(tag);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the key is absent or its JSON does not parse into myClass.
     */
    public static <T> T getSavedObject(Context context, String key, Class<T> myClass) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_TRANSFER, Context.MODE_PRIVATE);
        if (prefs.contains(key)) {
            String savedFitString = prefs.getString(key, null);
            try {
                return new Gson().fromJson(savedFitString, myClass);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Tells Gson the full type ArrayList<elementType>, which a Class object cannot express because
     * of erasure; the null owner fits a top-level class.
     */
    private static class ListParameterizeType implements ParameterizedType {
        public Type type;

        private ListParameterizeType(Type type) {
            this.type = type;
        }

        @Override
        public Type[] getActualTypeArguments() {
            return new Type[]{type};
        }

        @Override
        public Type getRawType() {
            return ArrayList.class;
        }

        @Override
        public Type getOwnerType() {
            return null;
        }
    }

    public static List<ShareDevice> getDeviceTransferInfoList(Context context) {
        // The cast assumes every stored value is a String, which holds for entries written by
        // saveObject. Each value is parsed as a ShareDevice, whatever tag it was saved under, and
        // the list follows the map's iteration order; an empty file gives an empty list.
        Map<String, String> map = (Map<String, String>) context.getSharedPreferences(PREF_TRANSFER,
                Context.MODE_PRIVATE).getAll();
        if (map == null) {
            return null;
        }
        Collection<String> all = map.values();
        List<ShareDevice> list = new ArrayList<>();
        for (String s : all) {
            ShareDevice transferDeviceInfo = new Gson().fromJson(s, ShareDevice.class);
            list.add(transferDeviceInfo);
        }
        return list;
    }
}
