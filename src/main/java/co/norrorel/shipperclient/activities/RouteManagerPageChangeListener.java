/*
 * Keeps the route manager's header in step with its ViewPager. When a page is selected, it shows
 * or hides the add button and marks exactly one of the two indicator buttons as selected. Scroll
 * callbacks are left empty.
 */
package co.norrorel.shipperclient.activities;

import android.support.v4.view.ViewPager;
import android.view.View;

class RouteManagerPageChangeListener implements ViewPager.OnPageChangeListener {
    final RouteManagerActivity activity;

    RouteManagerPageChangeListener(RouteManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int value) {
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // the add button is only shown on the first page
        if (position == 0) {
            activity.add.setVisibility(View.VISIBLE);
            activity.btnCommonIndicator.setSelected(true);
            activity.btnFixedIndicator.setSelected(false);
        } else {
            activity.add.setVisibility(View.GONE);
            activity.btnCommonIndicator.setSelected(false);
            activity.btnFixedIndicator.setSelected(true);
        }
    }
}
