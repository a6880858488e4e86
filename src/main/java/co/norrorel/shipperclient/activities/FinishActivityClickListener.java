/*
 * Click handler that closes WebPageActivity by calling finish(), whatever view it is attached to.
 */
package co.norrorel.shipperclient.activities;

import android.view.View;

class FinishActivityClickListener implements View.OnClickListener {
    final WebPageActivity activity;

    FinishActivityClickListener(WebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
