/*
 * Listens to the remark field and, after each edit, writes the field's current length into the
 * screen's counter view. The two earlier callbacks do nothing.
 */
package co.norrorel.shipperclient.activities;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows how many characters the cargo remark holds.
 */
class RemarkTextWatcher implements TextWatcher {
    final CargoDetailActivity activity;

    RemarkTextWatcher(CargoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Counts the whole text, not just the change: pasting 5 characters into 10 shows 15.
        activity.textProgress.setText(String.valueOf(s.length()));
    }
}
