/*
 * Confirm button handler: passes the dialog's current count to the pay callback's onFailureCode
 * and leaves the dialog open.
 */
package co.norrorel.shipperclient.views.views;

import android.view.View;

class WaitingForPayConfirmListener implements View.OnClickListener {

    final WaitingForPayDialog dialog;

    WaitingForPayConfirmListener(WaitingForPayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.payCallback.onFailureCode(this.dialog.count);
    }
}
