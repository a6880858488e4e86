/*
 * Activity that only runs the base class's creation and sets no layout of its own.
 */
package co.norrorel.shipperclient.activities;

import android.os.Bundle;

import co.norrorel.shipperclient.views.activities.MvpActivity;

public class SetupPlaceActivity extends MvpActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
