/*
 * Pull-down header for an LListView that grows as the user drags at the top of the list and
 * triggers a refresh. onPull turns each drag delta into a damped height change and a state (0
 * idle, 1 pulling, 2 past the trigger height, 3 refreshing), changing the hint text only on
 * transitions. onRelease starts RefreshCallback.onRefresh from state 2, snaps back to the loading
 * height in state 3, or collapses. The ObjectAnimator on "height" drives setHeight. The owner
 * calls reset when the refresh ends, which releases the loadingHeight clamp.
 */
package co.norrorel.shipperclient.views.common;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.norrorel.shipperclient.R;
import co.norrorel.shipperclient.utils.DensityUtil;

public class PullToRefreshHeader extends RelativeLayout {
    // 0: idle, 1: pull down to refresh, 2: release to refresh, 3: refreshing
    private int state = 0;
    private int previousState = state;
    private ObjectAnimator animator;
    private int loadingHeightDp = 55;
    private int triggerHeightDp = 80;
    private RefreshCallback listener;
    private TextView hintText;
    private int loadingHeight = 200;
    private int triggerHeight = 300;
    private boolean initialized = false;

    public PullToRefreshHeader(Context context) {
        super(context);

        // Converts dp to pixels: at density 3.0 the trigger is 240 px and the refreshing height
        // 165 px.
        triggerHeight = (int) (DensityUtil.getDensity(context) * triggerHeightDp);
        loadingHeight = (int) (DensityUtil.getDensity(context) * loadingHeightDp);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.layout_header_view, this);
        hintText = (TextView) findViewById(R.id.text_header_hint);
        setClickable(true);
    }

    private void animateToHeight(int height) {
        cancelAnimation();
        animator = ObjectAnimator.ofInt(this, "height", getHeight(), height);
        animator.setDuration(300);
        animator.start();
    }

    private void adjustHeight(float offset) {
        switch (state) {
            default:
                // The switch has only a default branch, so every state applies the offset directly
                // to the current height.
                setHeight((int) (getHeight() + offset));
                break;
        }
    }

    private void showPullDownHint() {
        hintText.setText(R.string.pull_down_to_refresh);
    }

    private void resetToIdle() {
        state = 0;
        hintText.setText(R.string.idling);
        animateToHeight(0);
    }

    private void showReleaseHint() {
        state = 2;
        hintText.setText(R.string.release_to_refresh);
    }

    private void showPullDownHintFromRelease() {
        state = 1;
        hintText.setText(R.string.pull_down_to_refresh);
    }

    private void finishIdle() {
        state = 0;
        hintText.setText(R.string.idling);
        animateToHeight(0);
    }

    private void startRefreshing() {
        // State 3 is set before animating so setHeight holds the header at loadingHeight;
        // onRelease calls this only when a listener is set.
        state = 3;
        animateToHeight(loadingHeight);
        hintText.setText(R.string.refreshing);
        listener.onRefresh();
    }

    private void animateToRefreshingHeight() {
        animateToHeight(loadingHeight);
    }

    private void resetIdle() {
        // The state returns to 0 before the animation, so the refreshing clamp in setHeight no
        // longer stops the collapse to 0.
        state = 0;
        hintText.setText(R.string.idling);
        animateToHeight(0);
    }

    private boolean isBeyondTrigger() {
        return getHeight() > triggerHeight;
    }

    private boolean isHeaderShown() {
        return getVisibility() == VISIBLE;
    }

    private void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
        }
    }

    protected void onRelease() {
        if (state == 2) {
            if (listener != null) {
                startRefreshing();
            } else {
                finishIdle();
            }
        } else if (state == 3) {
            // During a refresh the header is pulled back to the loading height only if dragged
            // beyond the trigger; smaller drags are left in place.
            if (getHeight() > triggerHeight) {
                animateToRefreshingHeight();
            }
        } else {
            resetToIdle();
        }
        previousState = state;
    }

    /**
     * @return true if the pull was handled
     */
    protected boolean onPull(float deltaY) {
        // A negative delta while the header is hidden is not handled, so the list scrolls
        // normally.
        if (deltaY < 0 && !isHeaderShown()) {
            return false;
        }

        if (state != 3) {
            if (!isHeaderShown()) {
                state = 0;
            } else if (isBeyondTrigger()) {
                state = 2;
            } else {
                state = 1;
            }
        }
        if (previousState != state) {
            if (state == 1) {
                if (previousState == 0) {
                    showPullDownHint();
                } else if (previousState == 2) {
                    showPullDownHintFromRelease();
                }
            } else if (state == 2) {
                showReleaseHint();
            }
        }

        // Damps the drag: a delta of 30 px grows the header by 20 px.
        adjustHeight(deltaY / 1.5f);

        previousState = state;
        return true;
    }

    protected void reset() {
        resetIdle();
    }

    protected int getState() {
        return state;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Runs only on the first layout, collapsing the inflated header so it starts hidden.
        if (!initialized) {
            initialized = true;

            // collapse once after the first layout
            setHeight(0);
        }
    }

    public void setHeight(int height) {
        // While refreshing, the header never shrinks below loadingHeight.
        if (state == 3 && height < loadingHeight) {
            height = loadingHeight;
        }

        // Below 1 px the header is hidden and its layout height is set to 0, so it takes no space
        // in the list; isHeaderShown then reports false.
        if (height < 1) {
            setVisibility(View.GONE);
            hintText.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = 0;
                setLayoutParams(layoutParams);
            }
        } else {
            if (getVisibility() != VISIBLE) {
                setVisibility(View.VISIBLE);
                hintText.setVisibility(VISIBLE);
            }
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = height;
                setLayoutParams(layoutParams);
            }
        }
    }

    protected void setOnRefreshListener(RefreshCallback listener) {
        this.listener = listener;
    }
}
