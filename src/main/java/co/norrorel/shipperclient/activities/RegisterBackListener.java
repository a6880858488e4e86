/*
 * Click handler for the register screen that finishes RegisterActivity on every click, with no
 * result set.
 */
package co.norrorel.shipperclient.activities;

import android.view.View;

class RegisterBackListener implements View.OnClickListener {

    final RegisterActivity activity;

    RegisterBackListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
