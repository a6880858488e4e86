/*
 * Wires the main page activity's views and click handling into a MainPageActivity instance. It
 * looks each view up by id in the layout source and assigns it to the matching field. For each
 * clickable view it also keeps a reference on a MainPageUnbinder and attaches a listener built
 * from this binder and the target. The same unbinder is returned to the caller once all lookups
 * are done.
 */
package co.norrorel.shipperclient.views.module.mainpage;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import co.norrorel.shipperclient.R;

public class MainPageActivity$$ViewBinder<T extends MainPageActivity> implements ViewBinder<T> {

    /**
     * The unbinder is created before any lookup so each clickable view can be recorded on it as
     * soon as it is found. ButterKnife's findRequiredView throws when an id is absent, and the
     * quoted description names the field or method in that error. So a layout missing any of these
     * ids fails here, not later with a null field.
     */
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        MainPageUnbinder unbinder = createUnbinder(target);
        target.drawerView = finder.findRequiredView(source, R.id.navigation_drawer, "field 'drawerView'");
        target.navigationBar = finder.castView(finder.findRequiredView(source, R.id.navigationbar, "field 'navigationBar'"), R.id.navigationbar, "field 'navigationBar'");
        target.placeContainer = finder.castView(finder.findRequiredView(source, R.id.extra_place_ll, "field 'placeContainer'"), R.id.extra_place_ll, "field 'placeContainer'");
        View view;
        view = finder.findRequiredView(source, R.id.add_place_ll, "field 'addPlaceLl' and method 'onClick'");
        target.addPlaceLl = finder.castView(view, R.id.add_place_ll, "field 'addPlaceLl'");
        unbinder.addPlaceView = view;
        view.setOnClickListener(new AddPlaceClickListener(this, target));
        target.timeTextView = finder.castView(finder.findRequiredView(source, R.id.time_text_view, "field 'timeTextView'"), R.id.time_text_view, "field 'timeTextView'");
        target.vehicleTypeTextView = finder.castView(finder.findRequiredView(source, R.id.vehicle_type_text_view, "field 'vehicleTypeTextView'"), R.id.vehicle_type_text_view, "field 'vehicleTypeTextView'");
        target.paymentTypeTextview = finder.castView(finder.findRequiredView(source, R.id.payment_type_textview, "field 'paymentTypeTextview'"), R.id.payment_type_textview, "field 'paymentTypeTextview'");
        view = finder.findRequiredView(source, R.id.pay_type_ll, "field 'payTypeLl' and method 'onClick'");
        target.payTypeLl = finder.castView(view, R.id.pay_type_ll, "field 'payTypeLl'");
        unbinder.payTypeView = view;
        view.setOnClickListener(new PayTypeClickListener(this, target));
        target.costTextview = finder.castView(finder.findRequiredView(source, R.id.cost_textview, "field 'costTextview'"), R.id.cost_textview, "field 'costTextview'");
        target.discountTextview = finder.castView(finder.findRequiredView(source, R.id.discount_textview, "field 'discountTextview'"), R.id.discount_textview, "field 'discountTextview'");
        target.discountLl = finder.castView(finder.findRequiredView(source, R.id.discount_ll, "field 'discountLl'"), R.id.discount_ll, "field 'discountLl'");
        view = finder.findRequiredView(source, R.id.cost_ll, "field 'costLl' and method 'onClick'");
        target.costLl = finder.castView(view, R.id.cost_ll, "field 'costLl'");
        unbinder.costView = view;
        view.setOnClickListener(new CostClickListener(this, target));
        view = finder.findRequiredView(source, R.id.confirm_button, "field 'confirmButton' and method 'onClick'");
        target.confirmButton = finder.castView(view, R.id.confirm_button, "field 'confirmButton'");
        unbinder.confirmView = view;
        view.setOnClickListener(new ConfirmButtonClickListener(this, target));
        target.profileDrawerLayout = finder.castView(finder.findRequiredView(source, R.id.drawer_layout, "field 'profileDrawerLayout'"), R.id.drawer_layout, "field 'profileDrawerLayout'");
        // The three navigation bar items, time_ll and vehicle_type_ll only get a click listener
        // and an unbinder slot, with no field on the target. That is why their descriptions
        // mention only the method.
        view = finder.findRequiredView(source, R.id.navigation_bar_view_left_item, "method 'onClick'");
        unbinder.menuView = view;
        view.setOnClickListener(new LeftItemClickListener(this, target));
        view = finder.findRequiredView(source, R.id.navigation_bar_view_center_button, "method 'onClick'");
        unbinder.centerButtonView = view;
        view.setOnClickListener(new CenterButtonClickListener(this, target));
        view = finder.findRequiredView(source, R.id.navigation_bar_view_right_item, "method 'onClick'");
        unbinder.rightItemView = view;
        view.setOnClickListener(new RightItemClickListener(this, target));
        view = finder.findRequiredView(source, R.id.time_ll, "method 'onClick'");
        unbinder.timeView = view;
        view.setOnClickListener(new TimeClickListener(this, target));
        view = finder.findRequiredView(source, R.id.vehicle_type_ll, "method 'onClick'");
        unbinder.vehicleTypeView = view;
        view.setOnClickListener(new VehicleTypeClickListener(this, target));
        return unbinder;
    }

    /**
     * Protected so a subclass can supply its own unbinder, while bind keeps filling the same
     * fields on it.
     */
    protected MainPageUnbinder createUnbinder(T target) {
        return new MainPageUnbinder(target);
    }
}
