/*
 * Closes the settings screen whenever the dialog this listener is attached to is cancelled, for
 * example with the back key.
 */
package co.norrorel.shipperclient.activities;

import android.content.DialogInterface;

class SettingCancelFinishListener implements DialogInterface.OnCancelListener {
    final SettingActivity activity;

    SettingCancelFinishListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
