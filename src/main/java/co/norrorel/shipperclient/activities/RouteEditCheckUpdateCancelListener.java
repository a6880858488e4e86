package co.norrorel.shipperclient.activities;

import android.content.DialogInterface;

import co.norrorel.shipperclient.request.RequestSender;

/**
 * Cancelling the route editor's saving dialog cancels a pending update check (the request tagged
 * Check_For_Update); the save itself goes on.
 */
class RouteEditCheckUpdateCancelListener implements DialogInterface.OnCancelListener {
    final RouteEditActivity activity;

    RouteEditCheckUpdateCancelListener(RouteEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The tag must equal the one used when the check request was sent, or nothing is
        // cancelled.
        RequestSender.cancelByTag("Check_For_Update");
    }
}
