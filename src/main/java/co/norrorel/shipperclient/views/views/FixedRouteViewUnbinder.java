/*
 * Releases the four view references held by a FixedRouteView. unbind may run only once, since it
 * nulls its target and a second call throws IllegalStateException.
 */
package co.norrorel.shipperclient.views.views;

import butterknife.Unbinder;

/**
 * Clears the views bound on a {@link FixedRouteView}.
 */
public class FixedRouteViewUnbinder implements Unbinder {
    private FixedRouteView target;

    protected FixedRouteViewUnbinder(FixedRouteView target) {
        this.target = target;
    }

    @Override
    public final void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        clearViews(target);
        this.target = null;
    }

    /**
     * Protected, so a subclass can override it to clear more fields.
     */
    protected void clearViews(FixedRouteView target) {
        target.tvRouteName = null;
        target.tvNumConsignees = null;
        target.tvFrom = null;
        target.tvFixedPrice = null;
    }
}
