package co.norrorel.shipperclient.utils;

/**
 * Told by CrashHandler about an uncaught exception.
 */
public interface CrashListener {

    /**
     * @param log the stack trace of the exception as text
     */
    void onCrash(String log, Thread thread, Throwable throwable);
}
