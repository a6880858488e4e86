/*
 * Reruns the AddressPicker search on every text change: a keyword search in the picker's city, or
 * a nearby search when the box is cleared.
 */
package co.norrorel.shipperclient.views.views;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class AddressPickerTextWatcher implements TextWatcher {

    final AddressPicker picker;

    AddressPickerTextWatcher(AddressPicker picker) {
        this.picker = picker;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the edit text itself rather than s; a non-empty keyword searches POIs within
        // picker.cityCode.
        if (!TextUtils.isEmpty(picker.searchEditText.getText().toString())) {
            String keyword = picker.searchEditText.getText().toString();
            picker.searchPoi(keyword, picker.cityCode);
        } else {
            // Empty text falls back to a nearby search only when the current location is in the
            // selected city; otherwise the results stay as they are.
            if (picker.currentLocationItem != null && picker.currentLocationItem.getCityCode() != null && picker.currentLocationItem.getCityCode().equals(picker.cityCode)) {
                picker.searchNearby(picker.currentLocationItem);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
