/*
 * Handles taps on the stop views in the place container. A shipper who is not logged in is sent to
 * the login screen, with isFromMainActivity set to true. Otherwise the tapped stop's index in the
 * container is stored in pendingPlaceIndex, and the stop opens in the place form under request
 * code 1055.
 */
package co.norrorel.shipperclient.views.module.mainpage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import co.norrorel.shipperclient.activities.FillInPlaceActivity;
import co.norrorel.shipperclient.activities.LoginActivity;
import co.norrorel.shipperclient.constant.ShipperPrefs;
import co.norrorel.shipperclient.views.views.ExtraShippingPlaceView;

class ExtraPlaceClickListener implements View.OnClickListener {
    final MainPageActivity activity;

    ExtraPlaceClickListener(MainPageActivity host) {
        this.activity = host;
    }

    @Override
    public void onClick(View view) {
        // Not logged in: only the login screen starts, and pendingPlaceIndex is left as it was.
        if (!ShipperPrefs.isLoggedIn()) {
            Intent intent = new Intent(this.activity, LoginActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isFromMainActivity", true);
            intent.putExtras(bundle);
            this.activity.startActivity(intent);
            return;
        }
        if (view instanceof ExtraShippingPlaceView) {
            ExtraShippingPlaceView extraShippingPlaceView = (ExtraShippingPlaceView) view;
            this.activity.pendingPlaceIndex = this.activity.placeContainer.indexOfChild(view);
            Intent intent = new Intent(this.activity, FillInPlaceActivity.class);
            // The first child (index 0) is sent as type 1 and every other index as type 2. For
            // example, a second stop has index 1 and becomes type 2, and a view outside the
            // container gets -1 from indexOfChild, which also becomes type 2.
            intent.putExtra("extra.place.type", this.activity.pendingPlaceIndex != 0?2:1);
            intent.putExtra("extra.order.place.Parcelable", extraShippingPlaceView.getPlace());
            this.activity.startActivityForResult(intent, 1055);
        }
    }
}
