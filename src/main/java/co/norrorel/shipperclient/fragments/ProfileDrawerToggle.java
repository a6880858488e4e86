/*
 * Drawer toggle that refreshes the host activity's options menu when the drawer opens; on close it
 * sends the fragment's pending broadcast intent, or refreshes the menu when none is pending.
 */
package co.norrorel.shipperclient.fragments;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

class ProfileDrawerToggle extends ActionBarDrawerToggle {
    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        // Both drawer callbacks check isAdded and getActivity, since the drawer can report events
        // after the fragment has left its activity.
        if (fragment.isAdded() && fragment.getActivity() != null) {
            fragment.getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        if (fragment.isAdded() && fragment.getActivity() != null) {
            if (fragment.intent != null) {
                fragment.getActivity().sendBroadcast(fragment.intent);
                // Clearing the field after sending makes each pending intent go out on one close
                // only.
                fragment.intent = null;
            } else {
                fragment.getActivity().invalidateOptionsMenu();
            }

        }
    }
    
    final ProfileFragment fragment;

    ProfileDrawerToggle(ProfileFragment fragment, Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescResId, int closeDrawerContentDescResId) {
        super(activity, drawerLayout, toolbar, openDrawerContentDescResId, closeDrawerContentDescResId);
        this.fragment = fragment;
    }
    
}
