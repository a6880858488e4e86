/*
 * Dialog button handler that closes CargoDetailActivity. It ignores the button index passed as
 * which, so any button it is set on finishes the screen.
 */
package co.norrorel.shipperclient.activities;

import android.content.DialogInterface;

class FinishDialogClickListener implements DialogInterface.OnClickListener {
    final CargoDetailActivity activity;

    FinishDialogClickListener(CargoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
