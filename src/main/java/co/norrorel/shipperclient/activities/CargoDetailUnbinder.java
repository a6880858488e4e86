package co.norrorel.shipperclient.activities;

import android.view.View;

import butterknife.Unbinder;

/**
 * Clears the view bindings and click listeners that CargoDetailActivity set.
 */
public class CargoDetailUnbinder implements Unbinder {
    private CargoDetailActivity target;
    View cargoTypeView;
    View cargoPriceView;
    View volumeView;
    View finishView;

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
        // All four views must be set before unbind, or this line throws.
        cargoTypeView.setOnClickListener(null);
        cargoPriceView.setOnClickListener(null);
        volumeView.setOnClickListener(null);
        finishView.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
        // Calling unbind a second time throws, because the target is cleared after the first call.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        clearBindings(this.target);
        this.target = null;
    }
}
