/*
 * Answers the update button of the version dialog by passing the version info this listener was
 * built with to the main screen's handleUpdate.
 */
package co.norrorel.shipperclient.activities;

import android.content.DialogInterface;

import co.norrorel.shipperclient.model.VersionInfo;

/**
 * "立即更新" in the older main page's update dialog.
 */
class UpdateNowListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    final VersionInfo info;

    UpdateNowListener(MainActivity activity, VersionInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.handleUpdate(info);
    }
}
