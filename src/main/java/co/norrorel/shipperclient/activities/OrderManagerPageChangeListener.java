/*
 * Restyles OrderManagerActivity's tabs when the ViewPager selects a page. The tab at the selected
 * index gets the primary color in bold, and every other tab gets the primary text color at normal
 * weight; scroll callbacks are ignored.
 */
package co.norrorel.shipperclient.activities;

import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import co.norrorel.shipperclient.R;

class OrderManagerPageChangeListener implements ViewPager.OnPageChangeListener {

    final OrderManagerActivity activity;

    OrderManagerPageChangeListener(OrderManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < activity.tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = activity.tabLayout.getTabAt(i);
            // A null tab ends the loop, so any tabs after it keep their old style.
            if (tab == null) break;

            // Tabs whose custom view is not a TextView are skipped and keep their current look.
            if (tab.getCustomView() instanceof TextView) {
                TextView tv = (TextView) tab.getCustomView();
                if (position == i) {
                    tv.setTextColor(activity.getResources().getColor(R.color.color_primary));
                    tv.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                } else {
                    tv.setTextColor(activity.getResources().getColor(R.color.text_color_primary));
                    tv.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                }
            }
        }
    }

}
