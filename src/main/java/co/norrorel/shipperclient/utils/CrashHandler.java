package co.norrorel.shipperclient.utils;

import android.content.Context;
import android.util.Log;

import co.norrorel.shipperclient.App;

/**
 * Default uncaught-exception handler: hands every uncaught exception to its listener (App, which
 * restarts the app). Without a listener the handler that was installed before takes it.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler previousHandler;
    private CrashListener listener;

    public CrashHandler(Context context) {
        // Captured when this object is built, not when it is installed as the default handler.
        this.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    public void setListener(CrashListener listener) {
        this.listener = listener;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // With a listener set, the previous handler is never called, so its crash handling is
        // skipped.
        if (listener != null) {
            listener.onCrash(Log.getStackTraceString(throwable), thread, throwable);
        } else if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        }
    }

    /**
     * The channel the APK was built for, as App reads it.
     */
    public static String getChannel(Context context) {
        // context is not read; the value comes from App.
        return App.getChannel();
    }
}
