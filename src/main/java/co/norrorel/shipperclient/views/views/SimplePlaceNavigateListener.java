/*
 * Starts navigation to the SimplePlaceView's place through NavigationUtil; the place is read at
 * click time, so it follows the latest setData.
 */
package co.norrorel.shipperclient.views.views;

import android.view.View;

import co.norrorel.shipperclient.utils.NavigationUtil;

class SimplePlaceNavigateListener implements View.OnClickListener {

    final SimplePlaceView placeView;

    SimplePlaceNavigateListener(SimplePlaceView placeView) {
        this.placeView = placeView;
    }

    @Override
    public void onClick(View v) {
        NavigationUtil.navigate(this.placeView.getContext(), this.placeView.place);
    }
}
