/*
 * Releases a DriverView's bound views once: it nulls its view fields and removes the click
 * listeners from callButton and driverInfoView. A second unbind throws IllegalStateException.
 */
package co.norrorel.shipperclient.views.views;

import android.view.View;

import butterknife.Unbinder;

public class DriverViewUnbinder implements Unbinder {
    private DriverView target;

    /**
     * callButton and driverInfoView must be assigned before unbind, since clearFields calls
     * setOnClickListener on both.
     */
    View driverInfoView;

    View callButton;

    protected DriverViewUnbinder(DriverView target) {
        this.target = target;
    }

    protected void clearFields(DriverView target) {
        target.avatar = null;
        target.driverNameTextview = null;
        target.licenseNumberTextview = null;
        target.driverOrderNumberTextview = null;
        target.ratingBar = null;
        target.rating = null;

        callButton.setOnClickListener(null);
        driverInfoView.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        clearFields(target);
        this.target = null;
    }
}
