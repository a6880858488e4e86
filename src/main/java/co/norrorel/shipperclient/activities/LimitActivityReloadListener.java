/*
 * Lets the loading view's reload action call LimitActivity.refresh, which reloads the first page.
 */
package co.norrorel.shipperclient.activities;

import co.norrorel.shipperclient.views.views.ReloadListener;

class LimitActivityReloadListener implements ReloadListener {
    final LimitActivity activity;

    LimitActivityReloadListener(LimitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void reload() {
        activity.refresh();
    }
}
