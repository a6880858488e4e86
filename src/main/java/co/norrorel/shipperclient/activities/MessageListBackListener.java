/*
 * Finishes MessageListActivity on any click of the view it is attached to, closing the list and
 * returning to the previous screen.
 */
package co.norrorel.shipperclient.activities;

import android.view.View;

class MessageListBackListener implements View.OnClickListener {

    final MessageListActivity activity;

    MessageListBackListener(MessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
