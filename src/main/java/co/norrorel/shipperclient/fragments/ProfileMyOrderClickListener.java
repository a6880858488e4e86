package co.norrorel.shipperclient.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards each click that DebouncingOnClickListener lets through to the profile fragment's
 * onClick with the clicked view, keeping the fragment and its view binder as references.
 */
class ProfileMyOrderClickListener extends DebouncingOnClickListener {
    @Override
    public void doClick(View view) {
        fragment.onClick(view);
    }
    
    final ProfileFragment fragment;
    final ProfileFragment$$ViewBinder binder;
    
    ProfileMyOrderClickListener(ProfileFragment$$ViewBinder binder, ProfileFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }
}
