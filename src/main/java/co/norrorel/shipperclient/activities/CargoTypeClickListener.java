/*
 * Handles a pick in the cargo type dialog by showing the chosen label in the activity.
 */
package co.norrorel.shipperclient.activities;

import android.content.DialogInterface;

import co.norrorel.shipperclient.utils.CargoTypes;

class CargoTypeClickListener implements DialogInterface.OnClickListener {
    final CargoDetailActivity activity;
    final String[] types;

    CargoTypeClickListener(CargoDetailActivity activity, String[] types) {
        this.activity = activity;
        this.types = types;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int index) {
        activity.tvCargoType.setText(types[index]);
        // The stored goods type is not the label shown on screen but the value CargoTypes.getType
        // maps that label to.
        activity.cargoInfo.setGoodsType(CargoTypes.getType(types[index]));
    }
}
