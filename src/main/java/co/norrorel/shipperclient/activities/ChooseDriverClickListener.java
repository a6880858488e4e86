/*
 * Sends the request that assigns the tapped driver to the current order; ChooseDriverCallback
 * handles the reply.
 */
package co.norrorel.shipperclient.activities;

import android.view.View;

import co.norrorel.shipperclient.model.Driver;
import co.norrorel.shipperclient.request.RequestBuilder;
import co.norrorel.shipperclient.request.UrlUtils;
import co.norrorel.shipperclient.request.parser.BooleanParser;
import co.norrorel.shipperclient.utils.TextUtil;
import co.norrorel.shipperclient.utils.TimerUtil;

import java.util.HashMap;

class ChooseDriverClickListener implements View.OnClickListener {
    final SelectDriverAdapter adapter;
    final DriverViewHolder holder;
    final Driver driver;

    ChooseDriverClickListener(SelectDriverAdapter adapter, DriverViewHolder holder, Driver driver) {
        this.adapter = adapter;
        this.holder = holder;
        this.driver = driver;
    }

    @Override
    public void onClick(View v) {
        // A tap that arrives after the activity has been destroyed does nothing.
        if (adapter.activity.destroyedFlag) return;
        // Disabled at once so repeat taps can't send a second request while this one is in flight.
        holder.selectButton.setClickable(false);
        adapter.activity.dismissed = true;
        // Cancels the activity's poll timer before the request goes out.
        TimerUtil.cancelTimer(adapter.activity.pollTimer);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("orderId", "" + adapter.activity.orderId);
        params.put("driverId", String.valueOf(driver.getDriverId()));
        params.put("label", driver.getLabel());
        // Distance goes out as the text TextUtil.formatPrice makes of it, not as the raw double.
        params.put("distance", TextUtil.formatPrice(driver.getDistance()));
        new RequestBuilder().url(UrlUtils.buildApiUrl("/order/chooseDriver/v105"))
                .params(params)
                .parser(new BooleanParser())
                .callback(new ChooseDriverCallback(this))
                .send();
    }
}
