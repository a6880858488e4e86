/*
 * Passes a click on the navigation bar's center button to the main activity's onClick.
 * ButterKnife's debouncing first drops a click that comes too soon after another.
 */
package co.norrorel.shipperclient.views.module.mainpage;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CenterButtonClickListener extends DebouncingOnClickListener {
    final MainPageActivity$$ViewBinder binder;
    final MainPageActivity activity;

    CenterButtonClickListener(MainPageActivity$$ViewBinder viewBinder, MainPageActivity target) {
        this.binder = viewBinder;
        this.activity = target;
    }

    @Override
    public void doClick(View view) {
        this.activity.onClick(view);
    }
}
