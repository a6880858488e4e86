/*
 * Dialog button listener on the settings screen. The button index it receives is ignored, so
 * whichever button it is attached to starts the logout.
 */
package co.norrorel.shipperclient.activities;

import android.content.DialogInterface;

import co.norrorel.shipperclient.App;

/**
 * The dialog's confirm button hands the activity to App.logout.
 */
class SettingConfirmClickListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    SettingConfirmClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        App.logout(activity);
    }
}
