/*
 * Wraps the app's default SharedPreferences. Every setter writes through one shared Editor and
 * commits at once, and every getter reads with a fixed default. String lists are stored flat, as
 * indexed keys plus a count key, so a read rebuilds exactly as many entries as the last save
 * recorded. TentativeUpdateFragment reads the varies list on each resume and writes back the
 * packages it could load.
 */
package app.softwareupdate.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;

public class AppPreferences {
    public Context context;
    public SharedPreferences.Editor editor;
    public SharedPreferences preferences;

    public AppPreferences(Context context) {
        // This must run before edit() below, because the editor is taken from the stored
        // preferences.
        setPreferences(PreferenceManager.getDefaultSharedPreferences(context));
        this.editor = getPreferences().edit();
        this.context = context;
    }

    public final SharedPreferences getPreferences() {
        return this.preferences;
    }

    public final void setPreferences(SharedPreferences sharedPreferences) {
        this.preferences = sharedPreferences;
    }

    public void setChecked(boolean checked) {
        this.editor.putBoolean("key_checked", checked);
        // commit() writes synchronously before returning, so a getter called right afterwards sees
        // the new value.
        this.editor.commit();
    }

    public boolean isChecked() {
        // Returns true when the key has never been stored.
        return this.preferences.getBoolean("key_checked", true);
    }

    public void setSelected(int selected) {
        this.editor.putInt("key_selected", selected);
        this.editor.commit();
    }

    public int getSelected() {
        // Returns 1 when the key has never been stored.
        return this.preferences.getInt("key_selected", 1);
    }


    /**
     * For example, ["a","b"] writes val0="a", val1="b" and key_update_array=2. A later save of
     * ["c"] overwrites val0 and sets the count to 1; val1 stays stored, but getUpdateList never
     * reads past the count.
     */
    public void saveUpdateList(ArrayList<String> arrayList) {
        for (int i = 0; i < arrayList.size(); i++) {
            this.editor.putString("val" + i, arrayList.get(i));
        }
        this.editor.putInt("key_update_array", arrayList.size());
        this.editor.commit();
    }

    public ArrayList<String> getUpdateList() {
        ArrayList<String> arrayList = new ArrayList<>();
        int count = this.preferences.getInt("key_update_array", 0);
        for (int i = 0; i < count; i++) {
            // A missing indexed key adds a null element rather than being skipped, so the size
            // always equals the stored count.
            arrayList.add(this.preferences.getString("val" + i, null));
        }
        return arrayList;
    }

    /**
     * Uses the same scheme as saveUpdateList under val_varies keys, so neither list overwrites the
     * other's entries.
     */
    public void saveVariesList(ArrayList<String> arrayList) {
        for (int i = 0; i < arrayList.size(); i++) {
            this.editor.putString("val_varies" + i, arrayList.get(i));
        }
        this.editor.putInt("key_varies_array", arrayList.size());
        this.editor.commit();
    }

    public ArrayList<String> getVariesList() {
        ArrayList<String> arrayList = new ArrayList<>();
        int count = this.preferences.getInt("key_varies_array", 0);
        for (int i = 0; i < count; i++) {
            arrayList.add(this.preferences.getString("val_varies" + i, null));
        }
        return arrayList;
    }

    public void setScanPrompt(Boolean scanPrompt) {
        this.editor.putBoolean("scan_prompt", scanPrompt.booleanValue());
        this.editor.commit();
    }

    public Boolean isScanPrompt() {
        return this.preferences.getBoolean("scan_prompt", false);
    }

    public void setSubtextShow(Boolean subtextShow) {
        this.editor.putBoolean("subtext_show", subtextShow.booleanValue());
        this.editor.commit();
    }

    public Boolean isSubtextShown() {
        return this.preferences.getBoolean("subtext_show", false);
    }

    public void setBackPress(Boolean backPress) {
        this.editor.putBoolean("BackPress", backPress.booleanValue());
        this.editor.commit();
    }

    public Boolean isBackPressed() {
        return this.preferences.getBoolean("BackPress", false);
    }

    public long getTimeKey() {
        // This default is returned whenever time_key has never been set.
        return this.preferences.getLong("time_key", 172800000);
    }

    public void setTimeKey(long time) {
        this.editor.putLong("time_key", time);
        this.editor.commit();
    }

    public long getNotification() {
        return this.preferences.getLong("notification", 0);
    }

    public void setNotification(long notification) {
        this.editor.putLong("notification", notification);
        this.editor.commit();
    }
}
