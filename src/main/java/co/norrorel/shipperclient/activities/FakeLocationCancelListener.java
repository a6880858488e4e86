package co.norrorel.shipperclient.activities;

import android.content.DialogInterface;

/**
 * "取消" in the older main page's mock-location warning: closes it; the next resume warns again
 * while mock locations stay on.
 */
class FakeLocationCancelListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    FakeLocationCancelListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Nothing is recorded here, so nothing stops the warning from showing again.
        dialog.dismiss();
    }
}
