/*
 * Shows toasts from any thread by posting a task to a Handler on the main Looper. The text
 * variants skip null or empty text, while the resource variants post unconditionally. The Default
 * variants resolve resource ids through the App instance and forward to the WithDuration methods
 * with the matching Toast length.
 */
package co.norrorel.shipperclient.utils;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.IntDef;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.widget.Toast;

import co.norrorel.shipperclient.App;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ToastUtil {
	public static Toast toast;

	/**
	 * Limits duration arguments to the two Toast constants at compile time; the annotation is not
	 * kept after compilation.
	 */
	@IntDef({Toast.LENGTH_SHORT, Toast.LENGTH_LONG})
	@Retention(RetentionPolicy.SOURCE)
	public @interface Duration {
	}

	/**
	 * 短时间显示Toast
	 */
	public static void showShortRes(@StringRes int strId) {
		Handler mainThread = new Handler(Looper.getMainLooper());
		mainThread.post(new ShortResToast(strId));
	}

	/**
	 * 短时间显示Toast
	 */
	public static void showShortText(CharSequence text) {
		if (!TextUtils.isEmpty(text)) {
			Handler mainThread = new Handler(Looper.getMainLooper());
			mainThread.post(new ShortTextToast(text));
		}
	}

	@SuppressLint("InflateParams")
	public static void showShortTextWithDuration(CharSequence text, @Duration int duration) {
		if (!TextUtils.isEmpty(text)) {
			Handler mainThread = new Handler(Looper.getMainLooper());
			mainThread.post(new ShortTextDurationToast(text, duration));
		}
	}

	/**
	 * 长时间显示Toast
	 */
	public static void showLongRes(@StringRes int strId) {
		Handler mainThread = new Handler(Looper.getMainLooper());
		mainThread.post(new LongResToast(strId));
	}

	/**
	 * 长时间显示Toast
	 */
	public static void showLongText(CharSequence text) {
		if (!TextUtils.isEmpty(text)) {
			Handler mainThread = new Handler(Looper.getMainLooper());
			mainThread.post(new LongTextToast(text));
		}
	}

	@SuppressLint("InflateParams")
	public static void showLongTextWithDuration(CharSequence text, @Duration int duration) {
		if (!TextUtils.isEmpty(text)) {
			Handler mainThread = new Handler(Looper.getMainLooper());
			mainThread.post(new LongTextDurationToast(text, duration));
		}
	}

	public static void showShortResDefault(@StringRes int strId) {
		// The string is resolved on the calling thread, before anything is posted.
		showShortTextWithDuration(App.getApplication().getResources().getText(strId), Toast.LENGTH_SHORT);
	}

	public static void showShortTextDefault(CharSequence text) {
		showShortTextWithDuration(text, Toast.LENGTH_SHORT);
	}

	public static void showLongResDefault(@StringRes int strId) {
		showLongTextWithDuration(App.getApplication().getResources().getText(strId), Toast.LENGTH_LONG);
	}

	public static void showLongTextDefault(CharSequence text) {
		showLongTextWithDuration(text, Toast.LENGTH_LONG);
	}
}
