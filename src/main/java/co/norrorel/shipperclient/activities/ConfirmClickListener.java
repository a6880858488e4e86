package co.norrorel.shipperclient.activities;

import android.content.DialogInterface;

/**
 * "确定" of the older Alipay screen's warning that its Alipay account is not set up: leaves the
 * screen.
 */
class ConfirmClickListener implements DialogInterface.OnClickListener {

    final AlipayPaymentActivity activity;

    ConfirmClickListener(AlipayPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Finishes the screen itself, not only the dialog.
        activity.finish();
    }
}
