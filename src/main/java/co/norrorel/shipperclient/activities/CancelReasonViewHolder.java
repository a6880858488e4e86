/*
 * Caches the title and checkbox of one cancel-reason row; CancelReasonAdapter stores it as the row
 * view's tag.
 */
package co.norrorel.shipperclient.activities;

import android.widget.CheckBox;
import android.widget.TextView;

class CancelReasonViewHolder {
    TextView title;
    CheckBox checkBox;
    final CancelReasonAdapter adapter;

    CancelReasonViewHolder(CancelReasonAdapter adapter) {
        this.adapter = adapter;
    }
}
