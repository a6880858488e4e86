package co.norrorel.shipperclient.activities;

import android.view.View;

/**
 * The back item of the older city list: leaves it as the back key does, keeping the earlier city.
 */
class BackClickListener implements View.OnClickListener {

    final SelectCityActivity activity;

    BackClickListener(SelectCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Takes the same path as the back key, so the earlier city stays selected.
        activity.onBackPressed();
    }
}
