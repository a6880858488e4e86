/*
 * Dialog button handler on the profile screen that calls App.logout with ProfileActivity,
 * whichever button index the dialog reports.
 */
package co.norrorel.shipperclient.activities;

import android.content.DialogInterface;

import co.norrorel.shipperclient.App;

class ProfileLogoutListener implements DialogInterface.OnClickListener {

    final ProfileActivity activity;

    ProfileLogoutListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        App.logout(activity);
    }
}
