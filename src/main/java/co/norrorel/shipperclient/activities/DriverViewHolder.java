/*
 * Caches the views of one driver row in SelectDriverAdapter, stored as the row's tag. selectButton
 * is the button that ChooseDriverClickListener and ChooseDriverCallback disable and re-enable.
 */
package co.norrorel.shipperclient.activities;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

class DriverViewHolder {
    ImageView portrait;
    TextView nameView;
    TextView distanceView;
    RatingBar ratingBar;
    TextView orderCountView;
    TextView typeView;
    TextView greenSignView;
    Button selectButton;
    LinearLayout labelLayout;
    final SelectDriverAdapter adapter;

    DriverViewHolder(SelectDriverAdapter adapter) {
        this.adapter = adapter;
    }
}
