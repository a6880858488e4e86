package co.norrorel.shipperclient.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import co.norrorel.shipperclient.R;

public class CargoDetailActivity$$ViewBinder
        implements ViewBinder<CargoDetailActivity>
{
    @Override
    public Unbinder bind(Finder paramFinder, CargoDetailActivity paramCargoDetailActivity, Object paramObject)
    {
        // Each listener's view is stored in the unbinder so it can be released later.
        CargoDetailUnbinder localCargoDetailActivity$$Unbinder = createUnbinder(paramCargoDetailActivity);
        // findRequiredView throws, naming the field, when the layout lacks the id.
        View localView = (View)paramFinder.findRequiredView(paramObject, R.id.tv_cargo_type, "field 'tvCargoType'");
        paramCargoDetailActivity.tvCargoType = ((TextView)paramFinder.castView(localView, R.id.tv_cargo_type, "field 'tvCargoType'"));
        localView = (View)paramFinder.findRequiredView(paramObject, R.id.tv_cargo_price, "field 'tvCargoPrice'");
        paramCargoDetailActivity.tvCargoPrice = ((TextView)paramFinder.castView(localView, R.id.tv_cargo_price, "field 'tvCargoPrice'"));
        localView = (View)paramFinder.findRequiredView(paramObject, R.id.volume_bar, "field 'volumeBar'");
        paramCargoDetailActivity.volumeBar = ((SeekBar)paramFinder.castView(localView, R.id.volume_bar, "field 'volumeBar'"));
        localView = (View)paramFinder.findRequiredView(paramObject, R.id.volume_text, "field 'volumeText'");
        paramCargoDetailActivity.volumeText = ((TextView)paramFinder.castView(localView, R.id.volume_text, "field 'volumeText'"));
        localView = (View)paramFinder.findRequiredView(paramObject, R.id.extra_text, "field 'extraText'");
        paramCargoDetailActivity.extraText = ((EditText)paramFinder.castView(localView, R.id.extra_text, "field 'extraText'"));
        localView = (View)paramFinder.findRequiredView(paramObject, R.id.text_progress, "field 'textProgress'");
        paramCargoDetailActivity.textProgress = ((TextView)paramFinder.castView(localView, R.id.text_progress, "field 'textProgress'"));
        // Clicks on the four bound views are all sent on to the activity's onClick, which switches
        // on the view id.
        localView = (View)paramFinder.findRequiredView(paramObject, R.id.img_back, "method 'onClick'");
        localCargoDetailActivity$$Unbinder.backView = localView;
        localView.setOnClickListener(new CargoDetailBackClickListener(this, paramCargoDetailActivity));
        localView = (View)paramFinder.findRequiredView(paramObject, R.id.ll_cargo_type, "method 'onClick'");
        localCargoDetailActivity$$Unbinder.cargoTypeView = localView;
        localView.setOnClickListener(new CargoTypeRowClickListener(this, paramCargoDetailActivity));
        localView = (View)paramFinder.findRequiredView(paramObject, R.id.ll_cargo_price, "method 'onClick'");
        localCargoDetailActivity$$Unbinder.cargoPriceView = localView;
        localView.setOnClickListener(new CargoPriceRowClickListener(this, paramCargoDetailActivity));
        localView = (View)paramFinder.findRequiredView(paramObject, R.id.btn_confirm, "method 'onClick'");
        localCargoDetailActivity$$Unbinder.confirmView = localView;
        localView.setOnClickListener(new CargoDetailConfirmClickListener(this, paramCargoDetailActivity));
        return localCargoDetailActivity$$Unbinder;
    }

    protected CargoDetailUnbinder createUnbinder(CargoDetailActivity paramCargoDetailActivity)
    {
        return new CargoDetailUnbinder(paramCargoDetailActivity);
    }
}
