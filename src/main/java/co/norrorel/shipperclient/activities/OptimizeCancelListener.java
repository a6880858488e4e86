/*
 * When the dialog it is registered on is cancelled, for example by the back key, this resets
 * OptimizeActivity's route search through resetRouteSearch.
 */
package co.norrorel.shipperclient.activities;

import android.content.DialogInterface;

class OptimizeCancelListener implements DialogInterface.OnCancelListener {

    final OptimizeActivity activity;

    OptimizeCancelListener(OptimizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.resetRouteSearch();
    }

}
