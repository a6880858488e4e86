/*
 * Stand-in for SharedPrefs of AnyPref (net.nashlegend.anypref): one named SharedPreferences file (MODE_PRIVATE).
 * As in AnyPref, a put is applied at once unless beginTransaction() was called; then the puts wait for commit()
 * or apply(). clear() empties the file and commits.
 */
package net.nashlegend.anypref;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * One Editor is made on first use and kept for the object's lifetime. A put outside a transaction
 * applies that editor at once, together with any puts still queued in it since beginTransaction.
 */
public class SharedPrefs {

    private final String name;
    private final Context context;
    private SharedPreferences.Editor editor;
    private boolean inTransaction;

    SharedPrefs(String name, Context context) {
        this.name = name;
        this.context = context;
    }

    public SharedPreferences getSharedPreferences() {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int def) {
        return getSharedPreferences().getInt(key, def);
    }

    public float getFloat(String key, float def) {
        return getSharedPreferences().getFloat(key, def);
    }

    public boolean getBoolean(String key, boolean def) {
        return getSharedPreferences().getBoolean(key, def);
    }

    public String getString(String key, String def) {
        return getSharedPreferences().getString(key, def);
    }

    public Set<String> getStringSet(String key, Set<String> def) {
        return getSharedPreferences().getStringSet(key, def);
    }

    public SharedPrefs putInt(String key, int value) {
        edited(editor().putInt(key, value));
        return this;
    }

    public SharedPrefs putFloat(String key, float value) {
        edited(editor().putFloat(key, value));
        return this;
    }

    public SharedPrefs putBoolean(String key, boolean value) {
        edited(editor().putBoolean(key, value));
        return this;
    }

    public SharedPrefs putString(String key, String value) {
        edited(editor().putString(key, value));
        return this;
    }

    public SharedPrefs putStringSet(String key, Set<String> value) {
        edited(editor().putStringSet(key, value));
        return this;
    }

    public SharedPrefs beginTransaction() {
        inTransaction = true;
        return this;
    }

    public void commit() {
        editor().commit();
        inTransaction = false;
    }

    public void apply() {
        editor().apply();
        inTransaction = false;
    }

    public void clear() {
        editor().clear().commit();
        inTransaction = false;
    }

    private SharedPreferences.Editor editor() {
        if (editor == null) {
            editor = getSharedPreferences().edit();
        }
        return editor;
    }

    private void edited(SharedPreferences.Editor edited) {
        if (!inTransaction) {
            edited.apply();
        }
    }
}
