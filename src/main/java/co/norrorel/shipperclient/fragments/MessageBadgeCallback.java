/*
 * Request callback that shows the profile drawer's message badge when the server returns a count
 * above zero, and hides it for zero, negative counts or a failed request.
 */
package co.norrorel.shipperclient.fragments;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import co.norrorel.shipperclient.request.RequestCallbackAdapter;
import co.norrorel.shipperclient.request.Response;

class MessageBadgeCallback extends RequestCallbackAdapter {
    @Override
    public void onSuccess(@NonNull Object response, @NonNull Response resp) {
        // The payload is cast to Double, so a response of any other type throws ClassCastException
        // here.
        updateBadge((Double) response, resp);
    }
    
    public void updateBadge(@NonNull Double response, @NonNull Response resp) {
        // The badge field is nulled by ProfileUnbinder, so this check also skips updates after the
        // views are cleared.
        if (fragment.isAdded() && fragment.drawerProfileMessageBadge != null) {
            if (response > 0) {
                fragment.drawerProfileMessageBadge.setVisibility(View.VISIBLE);
            } else {
                fragment.drawerProfileMessageBadge.setVisibility(View.GONE);
            }
        }
    }
    
    @Override
    public void onFailure(@Nullable Throwable t, @NonNull Response resp) {
        if (fragment.isAdded() && fragment.drawerProfileMessageBadge != null) {
            fragment.drawerProfileMessageBadge.setVisibility(View.GONE);
        }
    }
    
    final ProfileFragment fragment;
    
    MessageBadgeCallback(ProfileFragment fragment) {
        this.fragment = fragment;
    }
}
