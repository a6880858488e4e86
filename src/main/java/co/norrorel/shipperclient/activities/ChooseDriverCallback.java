/*
 * Handles the server's answer after a driver is picked. On success it records an analytics event
 * and keeps the row's button disabled. It then opens OrderDetailActivity with the driver id, order
 * id and caller name, clears the CurrentOrder instance and closes the waiting screen. On failure
 * it shows the server's message or a fallback text and re-enables the button so the user can try
 * again.
 */
package co.norrorel.shipperclient.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.norrorel.shipperclient.model.CurrentOrder;
import co.norrorel.shipperclient.request.RequestCallbackAdapter;
import co.norrorel.shipperclient.request.Response;
import co.norrorel.shipperclient.utils.TextUtil;
import co.norrorel.shipperclient.utils.ToastUtil;

import com.umeng.analytics.MobclickAgent;

class ChooseDriverCallback extends RequestCallbackAdapter<Boolean> {
    final ChooseDriverClickListener holder;

    ChooseDriverCallback(ChooseDriverClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(@NonNull Boolean aBoolean, @NonNull Response response) {
        MobclickAgent.onEvent(holder.adapter.activity, "DRIVER_SELECTED");
        // Set before finish(), so the flag already holds when the activity is torn down.
        holder.adapter.activity.keepOrderOnDestroy = true;
        holder.holder.selectButton.setClickable(false);
        Intent intent = new Intent(holder.adapter.activity, OrderDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("driverId", holder.driver.getDriverId());
        bundle.putInt("orderId", holder.adapter.activity.orderId);
        bundle.putString("className", "WaitAndSelectDriverActivity");
        intent.putExtras(bundle);
        holder.adapter.activity.startActivity(intent);
        CurrentOrder.clearInstance();
        holder.adapter.activity.finish();
    }

    @Override
    public void onFailure(@Nullable Throwable e, @NonNull Response response) {
        if (!TextUtil.isEmpty(response.errorMessage)) {
            ToastUtil.showShortText(response.errorMessage);
        } else {
            ToastUtil.showShortText("选择司机失败");
        }
        // ChooseDriverClickListener disabled this button before sending; only this failure path
        // turns it back on.
        holder.holder.selectButton.setClickable(true);
    }
}
