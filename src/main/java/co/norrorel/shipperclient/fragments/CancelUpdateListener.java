/*
 * Cancelling the dialog this listener is attached to cancels pending requests tagged
 * "Check_For_Update" through RequestSender, so the update check ends with the dialog.
 */
package co.norrorel.shipperclient.fragments;

import android.content.DialogInterface;

import co.norrorel.shipperclient.request.RequestSender;

class CancelUpdateListener implements DialogInterface.OnCancelListener {

    @Override
    public void onCancel(DialogInterface dialog) {
        RequestSender.cancelByTag("Check_For_Update");
    }
    
    final ProfileFragment fragment;
    
    CancelUpdateListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }
}
