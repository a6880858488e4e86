/*
 * Dialog button listener that does nothing, so pressing its button triggers no action beyond the
 * dialog's own handling.
 */
package co.norrorel.shipperclient.activities;

import android.content.DialogInterface;

class SettingNoOpClickListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    SettingNoOpClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // do nothing
    }
}
