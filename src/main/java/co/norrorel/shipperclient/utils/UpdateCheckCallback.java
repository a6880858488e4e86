package co.norrorel.shipperclient.utils;

import android.support.annotation.NonNull;

import co.norrorel.shipperclient.model.VersionInfo;

/**
 * Told by UpdateChecker how an update check goes.
 */
public interface UpdateCheckCallback {

    /**
     * Called by start before the request goes out.
     */
    void onCheckStart();

    /**
     * @return true when the callback handles the new version itself; false lets UpdateChecker
     * offer it
     */
    boolean onNewVersion(@NonNull VersionInfo versionInfo);

    /**
     * Called once the check has ended, before the result callbacks.
     */
    void onCheckFinish();

    void onCheckFailed();

    /**
     * Also called when the server returns no version info at all.
     */
    void onLatestVersion();
}
