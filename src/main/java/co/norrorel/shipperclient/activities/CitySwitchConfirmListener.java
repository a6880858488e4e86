package co.norrorel.shipperclient.activities;

import android.content.DialogInterface;

import co.norrorel.shipperclient.constant.CityVehicleStore;
import co.norrorel.shipperclient.model.City;

/**
 * "确定" in the older main page's "switch to the located city?" dialog: makes the located city the
 * current one and loads its vehicles.
 */
class CitySwitchConfirmListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    CitySwitchConfirmListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Built from the last located position, so currentLocation must be set before this dialog
        // can be confirmed.
        City city = new City();
        city.setCityCode(activity.currentLocation.getCityCode());
        city.setCityName(activity.currentLocation.getCity());
        // Saved first, so the stored current city already matches the vehicles loaded next.
        CityVehicleStore.saveCurrentCity(city);
        activity.loadVehicles(city.getCityCode());
        activity.showOrderForm();
    }
}
