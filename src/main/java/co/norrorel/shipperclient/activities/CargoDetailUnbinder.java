/*
 * Undoes the view bindings of CargoDetailActivity by nulling the bound fields and detaching the
 * click listeners of four views. unbind works only once: a second call throws
 * IllegalStateException because target is already null.
 */
package co.norrorel.shipperclient.activities;

import android.view.View;

import butterknife.Unbinder;

public class CargoDetailUnbinder implements Unbinder {
    private CargoDetailActivity target;
    /**
     * These four views must be assigned before unbind, because clearBindings calls them without a
     * null check.
     */
    View backView;
    View cargoTypeView;
    View cargoPriceView;
    View confirmView;

    protected CargoDetailUnbinder(CargoDetailActivity target) {
        this.target = target;
    }

    protected void clearBindings(CargoDetailActivity target) {
        target.tvCargoType = null;
        target.tvCargoPrice = null;
        target.volumeBar = null;
        target.volumeText = null;
        target.extraText = null;
        target.textProgress = null;
        backView.setOnClickListener(null);
        cargoTypeView.setOnClickListener(null);
        cargoPriceView.setOnClickListener(null);
        confirmView.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        clearBindings(this.target);
        this.target = null;
    }
}
