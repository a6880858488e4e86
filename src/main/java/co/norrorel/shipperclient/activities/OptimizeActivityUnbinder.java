/*
 * Releases OptimizeActivity's ButterKnife bindings. unbind clears the activity's view fields,
 * detaches click listeners from the three stored views and then drops the target, so a second
 * unbind throws IllegalStateException.
 */
package co.norrorel.shipperclient.activities;

import android.view.View;

import butterknife.Unbinder;

public class OptimizeActivityUnbinder implements Unbinder {
    private OptimizeActivity target;

    View cancelView;

    View confirmView;

    View confirmNothingView;

    protected OptimizeActivityUnbinder(final OptimizeActivity target) {
        this.target = target;
    }

    /**
     * cancelView, confirmView and confirmNothingView must all be assigned before unbind is called,
     * because each one is dereferenced here.
     */
    protected void unbindViews(OptimizeActivity target) {
        target.mainView = null;
        target.placeContainer = null;
        target.tvOptimizeDesc = null;
        cancelView.setOnClickListener(null);
        target.btnCancel = null;
        confirmView.setOnClickListener(null);
        target.btnConfirm = null;
        confirmNothingView.setOnClickListener(null);
        target.btnConfirmNothing = null;
        target.bottoms = null;
        target.buttons = null;
    }

    @Override
    public final void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        unbindViews(target);
        target = null;
    }
}
