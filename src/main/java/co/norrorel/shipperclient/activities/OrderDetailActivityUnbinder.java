/*
 * Undoes OrderDetailActivity's ButterKnife bindings. unbind clears each bound view field, removes
 * the click listeners from the six stored click views and then drops the target, so calling unbind
 * again throws IllegalStateException.
 */
package co.norrorel.shipperclient.activities;

import android.view.View;

import butterknife.Unbinder;

public class OrderDetailActivityUnbinder implements Unbinder {
    private OrderDetailActivity target;

    View shareView;

    View showAllView;

    // Click targets that have no field binding in the activity
    View orderPriceView;

    View contactServiceView;

    View traceDetailView;

    View payView;

    protected OrderDetailActivityUnbinder(final OrderDetailActivity target) {
        this.target = target;
    }

    /**
     * All six stored click views must be set before unbind is called. If one is null, the
     * NullPointerException stops the clearing partway, and the fields after it stay set.
     */
    protected void unbindViews(OrderDetailActivity target) {
        target.navigationBar = null;
        target.payLl = null;
        target.orderTraceStatusCheckBoxOne = null;
        target.orderTraceStatusCheckBoxTwo = null;
        target.orderTraceStatusCheckBoxThree = null;
        target.orderTraceStatusCheckBoxFour = null;
        target.statusTextView = null;
        target.orderNumberTextView = null;
        target.priceTextView = null;
        target.orderTypeTextView = null;
        target.orderTimeTextView = null;
        target.placeListLl = null;
        target.orderInfoLl = null;
        shareView.setOnClickListener(null);
        target.shareButton = null;
        target.needUpstairs = null;
        target.numUpstairs = null;
        target.needCheck = null;
        target.numCheck = null;
        target.needCarry = null;
        target.needReceipt = null;
        target.followVehicle = null;
        target.refreshLayout = null;
        // Each listener is detached from its stored view before the matching target field is
        // cleared.
        showAllView.setOnClickListener(null);
        target.showAll = null;
        target.payText = null;
        target.fixedText = null;
        target.driverView = null;
        orderPriceView.setOnClickListener(null);
        contactServiceView.setOnClickListener(null);
        traceDetailView.setOnClickListener(null);
        payView.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
        // target is cleared only after unbindViews returns, so if unbindViews throws, the binding
        // still counts as live.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        unbindViews(target);
        target = null;
    }
}
