/*
 * Click handler for a dialog button: whichever button it is attached to logs the user out through
 * App.logout, passing the profile fragment's current activity.
 */
package co.norrorel.shipperclient.fragments;

import android.content.DialogInterface;

import co.norrorel.shipperclient.App;

class LogoutClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        App.logout(fragment.getActivity());
    }
    
    final ProfileFragment fragment;
    
    LogoutClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }
}
