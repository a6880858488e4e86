/*
 * Clears OrderPreviewActivity's ButterKnife bindings. unbind nulls each bound view field, detaches
 * click listeners from the five stored click views and then drops the target, so a repeat unbind
 * throws IllegalStateException.
 */
package co.norrorel.shipperclient.activities;

import android.view.View;

import butterknife.Unbinder;

public class OrderPreviewActivityUnbinder implements Unbinder {
    private OrderPreviewActivity target;

    /**
     * Each of these five views is dereferenced in unbindViews, so all of them must be assigned
     * before unbind is called.
     */
    View extraServiceView;

    View cargoDetailView;

    View costView;

    View confirmView;

    View optimizerView;

    protected OrderPreviewActivityUnbinder(final OrderPreviewActivity target) {
        this.target = target;
    }

    /**
     * Listener removal is interleaved with field clearing. If a stored view is null, the
     * NullPointerException stops the clearing partway through, and target stays set.
     */
    protected void unbindViews(OrderPreviewActivity target) {
        target.navigationBar = null;
        target.activityOrderPreviewTimeImageview = null;
        target.timeTextView = null;
        target.placeLl = null;
        target.vehicleTypeTextView = null;
        target.kmTextView = null;
        target.activityOrderPreviewVehicleLl = null;
        target.extraDesc = null;
        target.extraServiceTextView = null;
        target.activityOrderPreviewExtraServiceChovron = null;
        extraServiceView.setOnClickListener(null);
        target.extraServiceLl = null;
        target.cargoDesc = null;
        target.justArrow = null;
        target.cargoDetailTextView = null;
        cargoDetailView.setOnClickListener(null);
        target.cargoDetailLl = null;
        target.costTextView = null;
        target.discountTextView = null;
        target.discountLl = null;
        costView.setOnClickListener(null);
        target.costLl = null;
        confirmView.setOnClickListener(null);
        target.confirmButton = null;
        target.bottomLl = null;
        optimizerView.setOnClickListener(null);
        target.viewOptimizer = null;
    }

    @Override
    public final void unbind() {
        // A non-null target is what marks the bindings as still live.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        unbindViews(target);
        target = null;
    }
}
