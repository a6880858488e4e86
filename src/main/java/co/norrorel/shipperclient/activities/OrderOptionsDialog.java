package co.norrorel.shipperclient.activities;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import co.norrorel.shipperclient.R;

/**
 * The order's options on the older order status page: refresh the order, call the driver, call the
 * service line. Each option carries the id of the screen's own control for that action, and a tap
 * closes the dialog and hands the option to the screen's listener.
 */
class OrderOptionsDialog extends Dialog implements View.OnClickListener {

    final View.OnClickListener listener;

    OrderOptionsDialog(Context context, View.OnClickListener listener, int theme) {
        super(context, theme);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_order_options);

        // These ids match the screen's own controls, so the screen's listener handles a tap here
        // as if its own control had been tapped.
        findViewById(R.id.activity_order_status_refresh_button).setOnClickListener(this);
        findViewById(R.id.activity_order_status_call_imagebutton).setOnClickListener(this);
        findViewById(R.id.activity_order_status_contact_service_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the tap is forwarded, so an action that opens another
        // screen or dialog does not leave this one showing.
        dismiss();
        listener.onClick(v);
    }
}
