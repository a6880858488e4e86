package co.norrorel.shipperclient.activities;

import android.content.DialogInterface;

/**
 * "下次再说" in the older main page's update dialog: closes it.
 */
class UpdateLaterListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    UpdateLaterListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Nothing is recorded, so the choice has no effect beyond closing the dialog.
        dialog.dismiss();
    }
}
