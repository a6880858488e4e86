/*
 * Cancelling the settings screen's progress dialog cancels any pending request tagged
 * Check_For_Update through RequestSender; the activity itself stays open.
 */
package co.norrorel.shipperclient.activities;

import android.content.DialogInterface;

import co.norrorel.shipperclient.request.RequestSender;

class SettingCheckUpdateCancelListener implements DialogInterface.OnCancelListener {
    final SettingActivity activity;

    SettingCheckUpdateCancelListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        RequestSender.cancelByTag("Check_For_Update");
    }
}
