package co.norrorel.shipperclient.views.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * ListView with pull-down-to-refresh (PullToRefreshHeader, the first header row) and
 * pull-up-to-load-more (LoadMoreFooter, the last footer row). Both report to the RefreshCallback;
 * completeRefresh puts them back once the data is in.
 */
public class LListView extends ListView {
    private PullToRefreshHeader header;
    private LoadMoreFooter footer;
    private boolean canPullToRefresh = true;
    private boolean canPullToLoadMore = true;
    private float lastY;

    public LListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new PullToRefreshHeader(context);
        footer = new LoadMoreFooter(context, this);
        addHeaderView(header);
        addFooterView(footer);
    }

    public void setCanPullToRefresh(boolean canPullToRefresh) {
        this.canPullToRefresh = canPullToRefresh;
    }

    public void setCanPullToLoadMore(boolean canPullToLoadMore) {
        this.canPullToLoadMore = canPullToLoadMore;
    }

    public void setOnRefreshListener(RefreshCallback listener) {
        header.setOnRefreshListener(listener);
        footer.setOnRefreshListener(listener);
    }

    /**
     * Ends a refresh or a load-more that is running.
     */
    public void completeRefresh() {
        // Only header state 3 and footer state 6 are reset; every other state is left for
        // onRelease.
        if (header.getState() == 3) {
            header.reset();
        }
        if (footer.getState() == 6) {
            footer.reset();
        }
    }

    private boolean isAtTop() {
        // At top means position 0 (the header row) is shown and its top is not above the padding.
        // A list with no children counts as at top.
        return getFirstVisiblePosition() == 0
                && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }

    private boolean isAtBottom() {
        // At bottom means the last position (the footer row) is shown and its bottom is within the
        // padding. No children also counts.
        return getLastVisiblePosition() == getCount() - 1
                && (getChildCount() == 0
                || getChildAt(getChildCount() - 1).getBottom() <= getHeight() - getPaddingBottom());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dY = ev.getRawY() - lastY;
                // lastY moves on every event, so dY is the step since the previous move, not since
                // touch down.
                lastY = ev.getRawY();
                // Only one of them moves at a time: a header that is out takes the pull first.
                if (canPullToRefresh && footer.getState() != 6 && isAtTop() && header.onPull(dY)) {
                    return true;
                }
                // A hidden footer only comes out on an upward pull; a downward one scrolls the list.
                if (canPullToLoadMore && header.getState() != 3 && isAtBottom()
                        && (dY < 0 || footer.getVisibility() == VISIBLE) && footer.onPull(dY)) {
                    return true;
                }
                break;
            // Cancel is treated like a lift, so an interrupted pull still settles.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (header.getState() != 0) {
                    header.onRelease();
                }
                if (footer.getState() != 0) {
                    footer.onRelease();
                }
                break;
        }
        // Only moves consumed by a pull stop here; everything else reaches ListView, so scrolling
        // and item clicks still work.
        return super.onTouchEvent(ev);
    }
}
