/*
 * Dialog button handler for the pay screen that finishes PayActivity whatever button index is
 * passed, without setting a result here.
 */
package co.norrorel.shipperclient.activities;

import android.content.DialogInterface;

class PayCancelListener implements DialogInterface.OnClickListener {

    final PayActivity activity;

    PayCancelListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
