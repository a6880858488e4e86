/*
 * Finishes MessageActivity on any click of the view it is attached to, closing the screen and
 * returning to the previous one.
 */
package co.norrorel.shipperclient.activities;

import android.view.View;

class MessageBackListener implements View.OnClickListener {

    final MessageActivity activity;

    MessageBackListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
