/*
 * Reports the cancel reason chosen in CancelReasonDialog to its callback when the confirm button
 * is tapped.
 */
package co.norrorel.shipperclient.activities;

import android.view.View;

class CancelConfirmClickListener implements View.OnClickListener {
    final CancelReasonDialog dialog;

    CancelConfirmClickListener(CancelReasonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // -1 means no row has been tapped yet, so the callback gets index -1 and two empty strings
        // instead of a lookup in the reason array.
        if (dialog.selectedIndex == -1) {
            dialog.callback.onReasonChosen(dialog.selectedIndex, "", "");
        } else {
            dialog.callback.onReasonChosen(
                    dialog.selectedIndex,
                    dialog.reasonAdapter.getReasons()[dialog.selectedIndex],
                    dialog.reasonEditText.getText().toString());
        }
    }
}
