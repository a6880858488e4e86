/*
 * Handles a pick in the cargo price dialog. The string at the chosen index is both shown in the
 * activity and stored as the cargo's goods price.
 */
package co.norrorel.shipperclient.activities;

import android.content.DialogInterface;

class CargoPriceClickListener implements DialogInterface.OnClickListener {
    final CargoDetailActivity activity;
    final String[] prices;

    CargoPriceClickListener(CargoDetailActivity activity, String[] prices) {
        this.activity = activity;
        this.prices = prices;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int index) {
        activity.tvCargoPrice.setText(prices[index]);
        activity.cargoInfo.setGoodsPrice(prices[index]);
    }
}
