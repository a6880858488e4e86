/*
 * Opens FillInPlaceActivity to edit one place row of the route editor. It first records which row
 * was tapped, so the returned place can be matched to that row.
 */
package co.norrorel.shipperclient.activities;

import android.content.Intent;
import android.view.View;

import co.norrorel.shipperclient.views.views.ExtraShippingPlaceView;

class PlaceViewClickListener implements View.OnClickListener {
    final RouteEditActivity activity;

    PlaceViewClickListener(RouteEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Clicks from any view that is not an ExtraShippingPlaceView do nothing.
        if (view instanceof ExtraShippingPlaceView) {
            ExtraShippingPlaceView placeView = (ExtraShippingPlaceView) view;
            // The row's position in placeContainer is kept on the activity, for use when the
            // result comes back under request code 1055.
            activity.editIndex = activity.placeContainer.indexOfChild(view);
            Intent intent = new Intent(activity, FillInPlaceActivity.class);
            // Row 0 is sent as place type 1 and every later row as type 2; for example, the third
            // row (index 2) gets 2.
            intent.putExtra("extra.place.type", activity.editIndex == 0 ? 1 : 2);
            intent.putExtra("extra.order.place.Parcelable", placeView.getPlace());
            activity.startActivityForResult(intent, 1055);
        }
    }
}
