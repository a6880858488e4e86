/*
 * Cancel button handler: closes the dialog, whose dismiss override also reports onFailure to the
 * pay callback.
 */
package co.norrorel.shipperclient.views.views;

import android.view.View;

class WaitingForPayCancelListener implements View.OnClickListener {

    final WaitingForPayDialog dialog;

    WaitingForPayCancelListener(WaitingForPayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
