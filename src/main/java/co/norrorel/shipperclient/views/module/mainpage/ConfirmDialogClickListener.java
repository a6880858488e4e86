/*
 * On a dialog button press, checks again whether the stored city is served, which opens city
 * selection if it is not. It then registers the push alias again, but only for a logged-in
 * shipper.
 */
package co.norrorel.shipperclient.views.module.mainpage;

import android.content.DialogInterface;

import co.norrorel.shipperclient.constant.ShipperPrefs;
import co.norrorel.shipperclient.utils.PushNotifier;

class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    final MainPageActivity activity;

    ConfirmDialogClickListener(MainPageActivity host) {
        this.activity = host;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        ((MainPagePresenter)this.activity.presenter).checkCitySupported();
        if (ShipperPrefs.isLoggedIn()) {
            PushNotifier.registerAlias();
        }
    }
}
