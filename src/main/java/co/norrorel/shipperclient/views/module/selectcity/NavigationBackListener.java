/*
 * Handles the navigation bar's back icon: it stops the activity's location client and then
 * finishes the activity, without setting a result.
 */
package co.norrorel.shipperclient.views.module.selectcity;

import android.view.View;

import co.norrorel.shipperclient.utils.LocationHelper;

class NavigationBackListener implements View.OnClickListener {


    final SelectCityActivity activity;

    NavigationBackListener(SelectCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LocationHelper.stopLocation(activity.locationClient);
        activity.finish();
    }
}
