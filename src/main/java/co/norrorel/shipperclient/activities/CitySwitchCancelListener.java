package co.norrorel.shipperclient.activities;

import android.content.DialogInterface;

/**
 * "取消" in the older main page's "switch to the located city?" dialog: keeps the current city.
 */
class CitySwitchCancelListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    CitySwitchCancelListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the dialog closes; the stored current city and the order form stay as they were.
        dialog.dismiss();
    }
}
