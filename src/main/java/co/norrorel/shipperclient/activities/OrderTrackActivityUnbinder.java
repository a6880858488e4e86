/*
 * Butter Knife unbinder for OrderTrackActivity: unbind nulls its navigationBar, driverView and
 * webView fields and then drops the target, so a second unbind call throws IllegalStateException.
 */
package co.norrorel.shipperclient.activities;

import butterknife.Unbinder;

public class OrderTrackActivityUnbinder implements Unbinder {
    private OrderTrackActivity target;

    protected OrderTrackActivityUnbinder(OrderTrackActivity target) {
        this.target = target;
    }

    protected void clearViews(OrderTrackActivity target) {
        target.navigationBar = null;
        target.driverView = null;
        target.webView = null;
    }

    @Override
    public final void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        clearViews(target);
        target = null;
    }
}
