/*
 * Inflates the tag layout and shows one City's name. CityListCallback creates one per city and
 * sets its layout params and selection; getCity returns the city last set.
 */
package co.norrorel.shipperclient.views.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.norrorel.shipperclient.R;
import co.norrorel.shipperclient.model.City;

/**
 * 城市列表每项的显示视图
 */
public class CityTagView extends RelativeLayout {

    TextView nameText;
    City city;

    public CityTagView(Context context) {
        this(context, null);
    }

    public CityTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        View.inflate(getContext(), R.layout.layout_tag, this);
        nameText = (TextView) findViewById(R.id.text);
    }


    public City getCity() {
        return city;
    }

    public void setCity(City city) {
        this.city = city;
        // The city must be non-null; the text is set at once because the layout is inflated in the
        // constructor.
        nameText.setText(this.city.getCityName());
    }
}
