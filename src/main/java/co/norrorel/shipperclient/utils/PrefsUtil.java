/*
 * Static helpers over one private SharedPreferences file, opened lazily through the App instance
 * on first use. Every writer shares a single cached Editor and calls commit. Each put or clear is
 * therefore written synchronously and returns whether the write succeeded.
 */
package co.norrorel.shipperclient.utils;

import android.content.Context;
import android.content.SharedPreferences;

import co.norrorel.shipperclient.App;

public class PrefsUtil {
	private static SharedPreferences.Editor editor = null;
	private static SharedPreferences prefs = null;

	public static int getInt(String key, int defaultValue) {
		return getPrefs().getInt(key, defaultValue);
	}

	public static long getLong(String key, long defaultValue) {
		return getPrefs().getLong(key, defaultValue);
	}

	public static SharedPreferences getPrefs() {
		if (prefs == null) {
			prefs = App.getApplication().getSharedPreferences("norrorel_shipper", Context.MODE_PRIVATE);
		}
		return prefs;
	}

	public static String getString(String key, String defaultValue) {
		return getPrefs().getString(key, defaultValue);
	}

	public static SharedPreferences.Editor getEditor() {
		if (editor == null) {
			editor = getPrefs().edit();
		}
		return editor;
	}

	public static boolean putInt(String key, int value) {
		getEditor().putInt(key, value);
		return getEditor().commit();
	}

	public static boolean putLong(String key, long value) {
		getEditor().putLong(key, value);
		return getEditor().commit();
	}

	public static boolean putString(String key, String value) {
		getEditor().putString(key, value);
		return getEditor().commit();
	}

	/**
	 * Removes every key in the file, not only keys written through this class.
	 */
	public static boolean clearAll() {
		getEditor().clear();
		return getEditor().commit();
	}
}
