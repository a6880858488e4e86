package co.norrorel.shipperclient.activities;

import butterknife.Unbinder;

public class OrderTrackActivityUnbinder implements Unbinder {
    private OrderTrackActivity target;

    protected OrderTrackActivityUnbinder(OrderTrackActivity target1) {
        this.target = target1;
    }

    protected void clearViews(OrderTrackActivity target1) {
        target1.navigationBar = null;
        target1.driverView = null;
        target1.webView = null;
    }

    @Override
    public final void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        clearViews(target);
        target = null;
    }
}
