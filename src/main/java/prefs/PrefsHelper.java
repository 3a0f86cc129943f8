package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * Reads and writes a value in a named preferences file. getPrefsName gives the settings file
 * (the default preferences, the one LauncherPrefs uses), so values written here under that name
 * are the same settings the rest of the launcher reads. Edits for one file can also be gathered
 * and committed together.
 */
public final class PrefsHelper {
    public final Context context;
    private final HashMap<String, SharedPreferences.Editor> pendingEdits = new HashMap<>();

    private PrefsHelper(Context context) {
        this.context = context;
    }

    /**
     * Each call makes a new helper, so pending edits are not shared. Keep the instance to commit
     * what it gathered.
     */
    public static PrefsHelper getInstance(Context context) {
        return new PrefsHelper(context);
    }

    /** The file name PreferenceManager gives the default preferences. */
    public static String getPrefsName(Context context) {
        // For a package "a.b" this gives "a.b_preferences".
        return context.getPackageName() + "_preferences";
    }

    private SharedPreferences prefs(String prefName) {
        return context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    public String getString(String prefName, String key, String defValue) {
        return prefs(prefName).getString(key, defValue);
    }

    public boolean getBoolean(String prefName, String key, boolean defValue) {
        return prefs(prefName).getBoolean(key, defValue);
    }

    /**
     * Unlike getString, the default comes first here; putInt and putLong likewise take the value
     * first.
     */
    public int getInt(int defValue, String prefName, String key) {
        return prefs(prefName).getInt(key, defValue);
    }

    public long getLong(String prefName, String key, long defValue) {
        return prefs(prefName).getLong(key, defValue);
    }

    public void putString(String prefName, String key, String value) {
        // commit writes to disk on the calling thread before returning.
        prefs(prefName).edit().putString(key, value).commit();
    }

    public void putBoolean(String prefName, String key, boolean value) {
        prefs(prefName).edit().putBoolean(key, value).commit();
    }

    public void putInt(int value, String prefName, String key) {
        prefs(prefName).edit().putInt(key, value).commit();
    }

    public void putLong(long value, String prefName, String key) {
        prefs(prefName).edit().putLong(key, value).commit();
    }

    public void putFloat(String prefName, String key, float value) {
        prefs(prefName).edit().putFloat(key, value).commit();
    }

    public void remove(String prefName, String key) {
        prefs(prefName).edit().remove(key).commit();
    }

    // The pending calls gather changes to one file; commit writes them in one go, so a reader
    // never sees half of a set that belongs together.

    public void putIntPending(int value, String prefName, String key) {
        pendingEdit(prefName).putInt(key, value);
    }

    public void removePending(String prefName, String key) {
        pendingEdit(prefName).remove(key);
    }

    public void commit(String prefName) {
        // Removed before committing, so the next pending call on this file starts a fresh editor.
        SharedPreferences.Editor editor = pendingEdits.remove(prefName);
        // Nothing was gathered for this file, so there is nothing to write.
        if (editor != null) {
            editor.commit();
        }
    }

    private SharedPreferences.Editor pendingEdit(String prefName) {
        SharedPreferences.Editor editor = pendingEdits.get(prefName);
        if (editor == null) {
            // One editor per file name, reused until commit.
            editor = prefs(prefName).edit();
            pendingEdits.put(prefName, editor);
        }
        return editor;
    }
}
