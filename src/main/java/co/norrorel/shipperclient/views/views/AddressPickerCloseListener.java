/*
 * Click handler that closes the AddressPicker by calling its finish method on any click.
 */
package co.norrorel.shipperclient.views.views;

import android.view.View;

class AddressPickerCloseListener implements View.OnClickListener {
    final AddressPicker picker;

    AddressPickerCloseListener(AddressPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        picker.finish();
    }
}
