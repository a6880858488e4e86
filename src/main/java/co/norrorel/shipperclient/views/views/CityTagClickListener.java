/*
 * Forwards a tap on a CityTagView to the picker's selectSatellite; clicks from other view types
 * are ignored.
 */
package co.norrorel.shipperclient.views.views;

import android.view.View;

class CityTagClickListener implements View.OnClickListener {
    final CityListCallback parent;

    CityTagClickListener(CityListCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        if (v instanceof CityTagView) {
            parent.picker.selectSatellite((CityTagView) v);
        }
    }
}
