/*
 * Shows the shipper's orders on two swipeable pages, with ongoing orders first and finished orders
 * second, each page a fragment held by a FragmentTabAdapter inside a ViewPager. The TabLayout
 * builds its tabs from the pager, and each tab then gets a custom TextView label. Back handling
 * depends on an intent extra: when the screen was opened from the order status screen, back starts
 * the main page in a new, cleared task instead of returning to the previous screen. The navigation
 * bar's left item goes through the same back logic.
 */
package co.norrorel.shipperclient.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import co.norrorel.shipperclient.R;
import co.norrorel.shipperclient.adapter.FragmentTabAdapter;
import co.norrorel.shipperclient.fragments.OrderListFragment;
import co.norrorel.shipperclient.fragments.FinishedOrderListFragment;
import co.norrorel.shipperclient.views.activities.MvpActivity;
import co.norrorel.shipperclient.views.module.mainpage.MainPageActivity;
import co.norrorel.shipperclient.views.views.NavigationBar;

import java.util.ArrayList;

public class OrderManagerActivity extends MvpActivity implements View.OnClickListener {

    ViewPager viewPager;
    TabLayout tabLayout;
    FragmentTabAdapter pagerAdapter;
    OrderListFragment ongoingFragment;
    FinishedOrderListFragment completedFragment;
    boolean isFromOrderStatus;

    @Override
    public void onBackPressed() {
        // The flag is read once in onCreate; when it is false the default back behaviour applies.
        if (isFromOrderStatus) {
            Intent intent = new Intent(this, MainPageActivity.class);
            // FLAG_ACTIVITY_NEW_TASK together with FLAG_ACTIVITY_CLEAR_TASK removes the current
            // task's activities, so the main page becomes the root and back cannot return here.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Routes the toolbar back arrow through onBackPressed so it follows the same
            // order-status rule as the hardware back key.
            case R.id.navigation_bar_view_left_item:
                onBackPressed();
                break;
        }
    }

    private NavigationBar navigationBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        // A missing extra defaults to false, which gives ordinary back behaviour.
        isFromOrderStatus = getIntent().getBooleanExtra("isFromOrderStatusActivity", false);
        navigationBar = (NavigationBar) findViewById(R.id.navigationbar);
        navigationBar.leftItem.setImageResource(R.drawable.icon_back);
        navigationBar.centerItem.setText(R.string.activity_order_title);
        navigationBar.leftItem.setOnClickListener(this);
        viewPager = (ViewPager) findViewById(R.id.vp_orders);
        tabLayout = (TabLayout) findViewById(R.id.sliding_tabs);
        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager());
        ongoingFragment = OrderListFragment.newInstance();
        completedFragment = FinishedOrderListFragment.newInstance();
        // List order sets page order: index 0 is ongoing and index 1 is completed, and the
        // tab-labelling loop below assumes this.
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(ongoingFragment);
        fragments.add(completedFragment);
        pagerAdapter.setFragments(fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new OrderManagerPageChangeListener(this));
        // Must come after setAdapter, because setupWithViewPager builds one tab per adapter page,
        // so the loop below runs once per fragment.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // The loop stops at the first missing tab rather than skipping it.
            if (tab == null) break;
            TextView textView = new TextView(this);
            textView.setTextColor(getResources().getColor(R.color.text_color_primary));
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            tab.setCustomView(textView);
            // Only the first tab gets the primary colour and bold face when it is created,
            // matching the page the pager shows first.
            if (i == 0) {
                textView.setText("进行中");
                textView.setTextColor(getResources().getColor(R.color.color_primary));
                textView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            } else {
                textView.setText("已完成");
            }
        }
    }
}
