/*
 * Dialog button handler that opens this app's system settings page and then finishes the
 * SplashActivity it was built with.
 */
package co.norrorel.shipperclient.views.activities;

import android.content.DialogInterface;

class SettingsClickListener implements DialogInterface.OnClickListener {
    final SplashActivity activity;

    SettingsClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.openAppSettings();
        activity.finish();
    }
}
