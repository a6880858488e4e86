/*
 * Connects a reload request to MessageActivity.loadMessage, so each reload starts the message
 * request from the beginning.
 */
package co.norrorel.shipperclient.activities;

import co.norrorel.shipperclient.views.views.ReloadListener;

class MessageReloadListener implements ReloadListener {

    final MessageActivity activity;

    MessageReloadListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void reload() {
        activity.loadMessage();
    }

}
