/*
 * Holds a settings row's title and subtitle views so a recycled row can be refilled without
 * searching its views again.
 */
package co.norrorel.shipperclient.activities;

import android.widget.TextView;

class SettingMenuViewHolder {
    // 子item中的两个TextView
    TextView titleView;
    TextView subtitleView;
    final SettingMenuAdapter adapter;

    SettingMenuViewHolder(SettingMenuAdapter adapter) {
        this.adapter = adapter;
    }
}
