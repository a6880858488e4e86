/*
 * Caches one POI row's icon, title and subtitle views, so PoiAdapter skips repeated lookups.
 */
package co.norrorel.shipperclient.views.views;

import android.widget.ImageView;
import android.widget.TextView;

class PoiViewHolder {

    ImageView icon;
    TextView titleText;
    TextView subtitleText;
    final PoiAdapter adapter;

    PoiViewHolder(PoiAdapter adapter) {
        this.adapter = adapter;
    }
}
