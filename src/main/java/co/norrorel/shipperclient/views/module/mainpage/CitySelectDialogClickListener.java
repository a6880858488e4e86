/*
 * Applies a city picked in a dialog: it stores the city, shows its name on the center button,
 * fetches that city's vehicles and checks whether the city is served.
 */
package co.norrorel.shipperclient.views.module.mainpage;

import android.content.DialogInterface;
import android.view.View;

import co.norrorel.shipperclient.constant.CityVehicleStore;
import co.norrorel.shipperclient.model.City;

class CitySelectDialogClickListener implements DialogInterface.OnClickListener {
    final City city;
    final MainPageActivity activity;

    CitySelectDialogClickListener(MainPageActivity host, City city) {
        this.activity = host;
        this.city = city;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Saving comes first because the following lines read the name and code back from the
        // store, not from the city field.
        CityVehicleStore.saveCurrentCity(this.city);
        this.activity.navigationBar.centerButton.setVisibility(View.VISIBLE);
        this.activity.navigationBar.centerButton.setText(CityVehicleStore.loadCurrentCity().getCityName());
        ((MainPagePresenter)this.activity.presenter).loadVehicles(CityVehicleStore.loadCurrentCity().getCityCode());
        ((MainPagePresenter)this.activity.presenter).checkCitySupported();
    }
}
