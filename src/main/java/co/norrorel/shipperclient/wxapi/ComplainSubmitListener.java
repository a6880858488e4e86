/*
 * Submits the complaint by passing the checked reason positions and the typed text to the dialog's
 * callback; it does not dismiss the dialog.
 */
package co.norrorel.shipperclient.wxapi;

import android.view.View;

class ComplainSubmitListener implements View.OnClickListener {
    final ComplainDialog dialog;

    ComplainSubmitListener(ComplainDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.callback.onResult(dialog.selectedItems, dialog.complainEdit.getText().toString());
    }
}
