/*
 * Dialog button listener that holds the VersionInfo found by an update check. Whichever button
 * index is pressed, it passes that VersionInfo to SettingActivity.onUpdateClick.
 */
package co.norrorel.shipperclient.activities;

import android.content.DialogInterface;

import co.norrorel.shipperclient.model.VersionInfo;

class SettingUpdateConfirmListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;
    final VersionInfo update;

    SettingUpdateConfirmListener(SettingActivity activity, VersionInfo update) {
        this.activity = activity;
        this.update = update;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onUpdateClick(update);
    }
}
