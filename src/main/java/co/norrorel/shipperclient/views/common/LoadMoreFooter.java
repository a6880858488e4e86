/*
 * Pull-up footer for an LListView that grows as the user drags past the end of the list and
 * triggers loading more items. onPull turns each drag delta into a height change and a state (0
 * idle, 4 pulling, 5 past the trigger height, 6 loading), and it updates the hint text on state
 * changes. onRelease either starts loading through RefreshCallback.onLoadMore, snaps back to the
 * loading height, or collapses. Heights are animated by an ObjectAnimator on the "height"
 * property, which calls setHeight. The owner must call reset once loading ends, because state 6
 * keeps the footer at least loadingHeight tall.
 */
package co.norrorel.shipperclient.views.common;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import co.norrorel.shipperclient.R;
import co.norrorel.shipperclient.utils.DensityUtil;

public class LoadMoreFooter extends FrameLayout {
    // 0: idle, 4: pull up to load more, 5: release to load more, 6: loading
    private int state = 0;
    /**
     * Last state seen by onPull, used so the hint text changes only on transitions.
     */
    private int previousState = state;
    private ObjectAnimator heightAnimator;
    private int loadingHeightDp = 55;
    private int triggerHeightDp = 80;
    private RefreshCallback listener;
    private co.norrorel.shipperclient.views.common.LListView listView;
    private TextView hintText;
    private int loadingHeight = 200;
    private int triggerHeight = 300;
    private boolean initialized = false;

    public LoadMoreFooter(Context context, co.norrorel.shipperclient.views.common.LListView listView) {
        super(context);
        this.listView = listView;
        // Converts dp to pixels; at density 2.0 the trigger becomes 160 px and the loading height
        // 110 px, replacing the field defaults.
        triggerHeight = (int) (DensityUtil.getDensity(context) * triggerHeightDp);
        loadingHeight = (int) (DensityUtil.getDensity(context) * loadingHeightDp);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.layout_footer_view, this);
        hintText = (TextView) findViewById(R.id.text_footer_hint);
        setClickable(true);
    }

    private void animateToHeight(int height) {
        cancelAnimation();
        // Starts from getActualHeight rather than getHeight, because setHeight adds the top
        // padding back to any positive target.
        heightAnimator = ObjectAnimator.ofInt(this, "height", getActualHeight(), height);
        heightAnimator.setDuration(300);
        heightAnimator.start();
    }

    private void updatePadding() {
        int[] listViewLocation = new int[]{0, 0};
        int[] myLocation = new int[]{0, 0};
        listView.getLocationOnScreen(listViewLocation);
        this.getLocationOnScreen(myLocation);
        // Top padding equal to the distance from the footer's top to the list's visible bottom, so
        // the footer's content starts at the list's bottom edge.
        int offset = listViewLocation[1] + listView.getHeight() - myLocation[1] - 1;
        setPadding(0, offset, 0, 0);
    }

    private void showPullUpHint() {
        hintText.setText(R.string.pull_up_to_load_more);
    }

    private void collapseAndIdle() {
        state = 0;
        hintText.setText(R.string.idling);
        animateToHeight(0);
    }

    private void showReleaseHint() {
        state = 5;
        hintText.setText(R.string.release_to_load_more);
    }

    private void showPullUpHintFromRelease() {
        state = 4;
        hintText.setText(R.string.pull_up_to_load_more);
    }

    private void finishIdle() {
        state = 0;
        hintText.setText(R.string.idling);
        animateToHeight(0);
    }

    private void startLoading() {
        // State 6 is set before the animation so that setHeight's clamp keeps the footer at
        // loadingHeight; the listener must be non-null, which onRelease checks.
        state = 6;
        animateToHeight(loadingHeight);
        hintText.setText(R.string.loading);
        listener.onLoadMore();
    }

    private void animateToLoadingHeight() {
        animateToHeight(loadingHeight);
    }

    private void resetIdle() {
        state = 0;
        hintText.setText(R.string.idling);
        animateToHeight(0);
    }

    private boolean isBeyondTrigger() {
        return getActualHeight() > triggerHeight;
    }

    private boolean isFooterShown() {
        return getVisibility() == VISIBLE || getHeight() < 1;
    }

    private void cancelAnimation() {
        if (heightAnimator != null) {
            heightAnimator.cancel();
        }
    }

    protected void onRelease() {
        if (state == 5) {
            if (listener != null) {
                startLoading();
            } else {
                finishIdle();
            }
        } else if (state == 6) {
            // While loading, the footer snaps back only when dragged beyond the trigger height;
            // otherwise it is left as it is.
            if (getActualHeight() > triggerHeight) {
                animateToLoadingHeight();
            }
        } else {
            collapseAndIdle();
        }
        previousState = 0;
    }

    /**
     * @return true if the pull was handled
     */
    protected boolean onPull(float dY) {
        // A positive dY while the footer is hidden is not handled, which lets the list scroll
        // normally.
        if (dY * -1.0f < 0 && !isFooterShown()) {
            return false;
        }

        if (state != 6) {
            if (!isFooterShown()) {
                state = 0;
            } else if (isBeyondTrigger()) {
                state = 5;
            } else {
                state = 4;
            }
        }
        if (previousState != state) {
            if (state == 4) {
                if (previousState == 0) {
                    showPullUpHint();
                } else if (previousState == 5) {
                    showPullUpHintFromRelease();
                }
            } else if (state == 5) {
                showReleaseHint();
            }
        }

        // The drag is inverted and damped: a dY of -30 grows the footer by 20 px.
        adjustHeight(dY * -1.0f / 1.5f);
        previousState = state;
        return true;
    }

    protected void reset() {
        resetIdle();
    }

    protected void adjustHeight(float offset) {
        switch (state) {
            default:
                // Removes the padding before calling setHeight, which adds it back. Example:
                // height 150 with padding 100 and offset 20 gives setHeight(70), which lays out at
                // 170, so the visible part grows from 50 to 70.
                if (getHeight() < getPaddingTop()) {
                    setHeight((int) (getHeight() + offset));
                } else {
                    setHeight((int) (getHeight() + offset - getPaddingTop()));
                }
                break;
        }
    }

    public int getActualHeight() {
        if (getHeight() < getPaddingTop()) {
            return getHeight();
        } else {
            return getHeight() - getPaddingTop();
        }
    }

    protected int getState() {
        return state;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if (!initialized) {
            initialized = true;

            // collapse once after the first layout
            setHeight(0);
        }
    }

    public void setHeight(int height) {
        // While loading, the footer never shrinks below loadingHeight, even when it is dragged or
        // animated smaller.
        if (state == 6 && height < loadingHeight) {
            height = loadingHeight;
        }

        if (height > 0)
            height += getPaddingTop();

        // Any target below 1 px hides the footer and clears its padding, so updatePadding
        // recomputes the offset the next time it becomes visible.
        if (height < 1) {
            setVisibility(View.GONE);
            hintText.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = 0;
                setLayoutParams(layoutParams);
            }

            setPadding(0, 0, 0, 0);
        } else {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = height;
                setLayoutParams(layoutParams);
            }

            if (getVisibility() != VISIBLE) {
                setVisibility(View.VISIBLE);
                hintText.setVisibility(VISIBLE);
                updatePadding();
            }
        }
    }

    protected void setOnRefreshListener(RefreshCallback listener) {
        this.listener = listener;
    }
}
