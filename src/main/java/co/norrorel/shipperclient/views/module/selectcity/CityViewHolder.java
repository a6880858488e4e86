/*
 * Caches one city row's name and splitter views so that CityAdapter.getView can refill a recycled
 * row directly.
 */
package co.norrorel.shipperclient.views.module.selectcity;

import android.view.View;
import android.widget.TextView;

class CityViewHolder {

    final CityAdapter adapter;

    TextView nameView;
    View splitterView;

    CityViewHolder(CityAdapter adapter) {
        this.adapter = adapter;
    }
}
