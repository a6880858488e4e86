/*
 * Opens the city selection screen from a dialog button, for a result tagged with request code 1053
 * that comes back to the main activity.
 */
package co.norrorel.shipperclient.views.module.mainpage;

import android.content.DialogInterface;
import android.content.Intent;

import co.norrorel.shipperclient.views.module.selectcity.SelectCityActivity;

class SelectCityClickListener implements DialogInterface.OnClickListener {
    final MainPageActivity activity;

    SelectCityClickListener(MainPageActivity host) {
        this.activity = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        Intent intent = new Intent(this.activity, SelectCityActivity.class);
        this.activity.startActivityForResult(intent, 1053);
    }
}
