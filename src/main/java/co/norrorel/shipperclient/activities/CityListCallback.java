/*
 * Ends the city-list request that was started behind a progress dialog. Both outcomes close the
 * dialog first; success replaces the adapter's cities with the parsed list and redraws it, and
 * failure shows the server's message, or "城市列表获取失败" when it has none.
 */
package co.norrorel.shipperclient.activities;

import android.app.ProgressDialog;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.norrorel.shipperclient.request.RequestCallbackAdapter;
import co.norrorel.shipperclient.request.Response;
import co.norrorel.shipperclient.utils.DialogUtil;
import co.norrorel.shipperclient.utils.TextUtil;
import co.norrorel.shipperclient.utils.ToastUtil;

import java.util.ArrayList;

/**
 * Fills the older city list with the cities the server serves, and closes the loading dialog.
 */
class CityListCallback extends RequestCallbackAdapter {

    final SelectCityActivity activity;
    final ProgressDialog dialog;

    CityListCallback(SelectCityActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(@NonNull Object result, @NonNull Response response) {
        DialogUtil.dismiss(dialog);
        // The raw cast takes whatever list the request's parser produced; notifyDataSetChanged
        // must follow or the list keeps drawing the old rows.
        activity.cityAdapter.setCities((ArrayList) result);
        activity.cityAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(@Nullable Throwable e, @NonNull Response response) {
        DialogUtil.dismiss(dialog);
        if (TextUtil.isEmpty(response.errorMessage)) {
            ToastUtil.showShortText("城市列表获取失败");
        } else {
            ToastUtil.showShortText(response.errorMessage);
        }
    }
}
