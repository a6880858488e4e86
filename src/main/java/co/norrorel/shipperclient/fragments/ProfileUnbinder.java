package co.norrorel.shipperclient.fragments;

import android.view.View;

import butterknife.Unbinder;

/**
 * Clears the profile fragment's view bindings. unbind nulls the fragment's view fields, detaches
 * click listeners from the views it holds, and then drops its fragment reference. A second unbind
 * throws IllegalStateException, because that reference is already null.
 */
public class ProfileUnbinder implements Unbinder {
    private ProfileFragment fragment;

    /**
     * These views all need to be set before unbind, since clearViews calls setOnClickListener on
     * each of them without a null check.
     */
    View shipperInfoLayout;
    View myLimitView;
    View myOrderView;
    View myCouponView;
    View recommendView;
    View messageCenterView;
    View customerServiceView;
    View updateView;
    View feedbackView;
    View myRouteView;
    View exitView;

    protected ProfileUnbinder(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void unbind() {
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        clearViews(fragment);
        fragment = null;
    }

    /**
     * Called by unbind while the fragment is still set. Each row loses its listener and the
     * fragment's field is nulled, so code that checks these fields for null, such as
     * MessageBadgeCallback, stops touching the views.
     */
    protected void clearViews(ProfileFragment fragment) {
        fragment.avatar = null;
        fragment.phoneText = null;
        fragment.vipTag = null;
        shipperInfoLayout.setOnClickListener(null);
        fragment.drawerProfileShipperInfoLl = null;
        fragment.drawerProfileMyLimitTv = null;
        myLimitView.setOnClickListener(null);
        fragment.drawerProfileMyLimit = null;
        fragment.drawerProfileMyOrderTv = null;
        myOrderView.setOnClickListener(null);
        fragment.drawerProfileMyOrderLl = null;
        fragment.drawerProfileMyCouponTv = null;
        myCouponView.setOnClickListener(null);
        fragment.drawerProfileMyCouponLl = null;
        fragment.drawerProfileRecommendTv = null;
        recommendView.setOnClickListener(null);
        fragment.drawerProfileRecommendLl = null;
        fragment.drawerProfileMessageCenterTv = null;
        fragment.drawerProfileMessageBadge = null;
        messageCenterView.setOnClickListener(null);
        fragment.drawerProfileMessageCenterLl = null;
        fragment.drawerProfileConnectCustomerServiceTv = null;
        customerServiceView.setOnClickListener(null);
        fragment.drawerProfileConnectCustomerServiceLl = null;
        fragment.drawerProfileUpdateTv = null;
        fragment.versionTv = null;
        updateView.setOnClickListener(null);
        fragment.drawerProfileUpdateLl = null;
        fragment.drawerProfileFeedbackTv = null;
        feedbackView.setOnClickListener(null);
        fragment.drawerProfileFeedbackLl = null;
        myRouteView.setOnClickListener(null);
        fragment.llMyRoute = null;
        // exitView only loses its listener; no fragment field is cleared with it.
        exitView.setOnClickListener(null);
    }
}
