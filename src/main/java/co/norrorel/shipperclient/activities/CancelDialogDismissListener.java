/*
 * Closes CancelReasonDialog and tells its callback to reset when the dialog's cancel button is
 * tapped.
 */
package co.norrorel.shipperclient.activities;

import android.view.View;

class CancelDialogDismissListener implements View.OnClickListener {
    final CancelReasonDialog dialog;

    CancelDialogDismissListener(CancelReasonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        dialog.callback.reset();
    }
}
