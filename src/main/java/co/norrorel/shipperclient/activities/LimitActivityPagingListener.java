/*
 * Connects the list view's refresh gesture to LimitActivity.refresh and its load-more gesture to
 * LimitActivity.loadMore.
 */
package co.norrorel.shipperclient.activities;

import co.norrorel.shipperclient.views.common.RefreshCallback;

class LimitActivityPagingListener implements RefreshCallback {
    final LimitActivity activity;

    LimitActivityPagingListener(LimitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refresh();
    }

    @Override
    public void onLoadMore() {
        activity.loadMore();
    }
}
