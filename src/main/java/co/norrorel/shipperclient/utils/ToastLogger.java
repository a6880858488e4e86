/*
 * Logs a message under the "sdkDemo" tag at warning, error or debug level, then shows it on the
 * activity's UI thread through ShowToastTask. showToast is the debug-level shortcut.
 */
package co.norrorel.shipperclient.utils;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

public class ToastLogger {

    private static String hexDigits = "0123456789ABCDEF";
    static Toast toast = null;
    public static String openDocumentAction = "android.intent.action.OPEN_DOCUMENT";

    public static int defaultRequestCode = 19;

    public static void showToast(Activity act, String msg) {
        ToastLogger.logMessage(act, msg, null);
    }

    public static void logMessage(Activity act, String message, String level) {
        // Level "w" logs a warning and "e" logs an error; null or any other value logs at debug
        // level.
        if ("w".equals(level)) {
            Log.w("sdkDemo", message);
        } else if ("e".equals(level)) {
            Log.e("sdkDemo", message);
        } else {
            Log.d("sdkDemo", message);
        }
        // The toast task always runs on the activity's main thread, even when the caller is on a
        // background thread.
        act.runOnUiThread(new ShowToastTask(act, message));
    }
}
