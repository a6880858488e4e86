package co.norrorel.shipperclient.utils;

import android.content.Context;
import android.content.SharedPreferences;

import co.norrorel.shipperclient.App;

public class PrefsUtil {
	private static SharedPreferences.Editor editor = null;
	private static SharedPreferences prefs = null;

	public static int getInt2(String key, int defaultValue) {
		return getPrefs().getInt(key, defaultValue);
	}

	public static long getLong2(String key, long defaultValue) {
		return getPrefs().getLong(key, defaultValue);
	}

	public static SharedPreferences getPrefs() {
		if (prefs == null) {
			prefs = App.getApplication().getSharedPreferences("norrorel_shipper", Context.MODE_PRIVATE);
		}
		return prefs;
	}

	public static String getString2(String key, String defaultValue) {
		return getPrefs().getString(key, defaultValue);
	}

	public static SharedPreferences.Editor getEditor() {
		if (editor == null) {
			editor = getPrefs().edit();
		}
		return editor;
	}

	public static boolean putInt2(String key, int value) {
		getEditor().putInt(key, value);
		return getEditor().commit();
	}

	public static boolean putLong2(String key, long value) {
		getEditor().putLong(key, value);
		return getEditor().commit();
	}

	public static boolean putString2(String key, String value) {
		getEditor().putString(key, value);
		return getEditor().commit();
	}

	public static boolean clearAll() {
		getEditor().clear();
		return getEditor().commit();
	}
}
