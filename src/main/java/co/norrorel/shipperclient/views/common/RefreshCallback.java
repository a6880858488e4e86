package co.norrorel.shipperclient.views.common;

/**
 * Callback interface for clients of {@link LListView}.
 */
public interface RefreshCallback {
    /**
     * Called when a pull-down is released past the trigger height.
     */
    void onRefresh();

    void onLoadMore();
}
