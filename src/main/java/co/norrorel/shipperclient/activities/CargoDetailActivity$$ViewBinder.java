/*
 * Binds CargoDetailActivity's views and click handlers. It looks up six required views by resource
 * id and casts each into the matching field on the activity. It then finds four clickable views,
 * records each in the unbinder and gives each its own click listener that holds this binder and
 * the activity. The unbinder, which now holds those four views, is returned to the caller.
 */
package co.norrorel.shipperclient.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import co.norrorel.shipperclient.R;

public class CargoDetailActivity$$ViewBinder
        implements ViewBinder<CargoDetailActivity>
{
    @Override
    public Unbinder bind(Finder finder, CargoDetailActivity target, Object source)
    {
        // The unbinder is created first so each clickable view can be stored in it as soon as it
        // is found.
        CargoDetailUnbinder unbinder = createUnbinder(target);
        // findRequiredView fails when the id is missing from the layout, and the description
        // string names the field or method in that error.
        View view = finder.findRequiredView(source, R.id.tv_cargo_type, "field 'tvCargoType'");
        target.tvCargoType = finder.castView(view, R.id.tv_cargo_type, "field 'tvCargoType'");
        view = finder.findRequiredView(source, R.id.tv_cargo_price, "field 'tvCargoPrice'");
        target.tvCargoPrice = finder.castView(view, R.id.tv_cargo_price, "field 'tvCargoPrice'");
        view = finder.findRequiredView(source, R.id.volume_bar, "field 'volumeBar'");
        target.volumeBar = finder.castView(view, R.id.volume_bar, "field 'volumeBar'");
        view = finder.findRequiredView(source, R.id.volume_text, "field 'volumeText'");
        target.volumeText = finder.castView(view, R.id.volume_text, "field 'volumeText'");
        view = finder.findRequiredView(source, R.id.extra_text, "field 'extraText'");
        target.extraText = finder.castView(view, R.id.extra_text, "field 'extraText'");
        view = finder.findRequiredView(source, R.id.text_progress, "field 'textProgress'");
        target.textProgress = finder.castView(view, R.id.text_progress, "field 'textProgress'");
        view = finder.findRequiredView(source, R.id.img_back, "method 'onClick'");
        unbinder.backView = view;
        view.setOnClickListener(new CargoDetailBackClickListener(this, target));
        view = finder.findRequiredView(source, R.id.ll_cargo_type, "method 'onClick'");
        unbinder.cargoTypeView = view;
        view.setOnClickListener(new CargoTypeRowClickListener(this, target));
        view = finder.findRequiredView(source, R.id.ll_cargo_price, "method 'onClick'");
        unbinder.cargoPriceView = view;
        view.setOnClickListener(new CargoPriceRowClickListener(this, target));
        view = finder.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
        unbinder.confirmView = view;
        view.setOnClickListener(new CargoDetailConfirmClickListener(this, target));
        return unbinder;
    }

    /**
     * Kept as an overridable factory so a subclass can return its own unbinder while reusing bind.
     */
    protected CargoDetailUnbinder createUnbinder(CargoDetailActivity target)
    {
        return new CargoDetailUnbinder(target);
    }
}
