/*
 * Delivers the outcome of the estimate request to the main page view. Both paths hide the loading
 * indicator first. Success passes the JSONObject result straight to the view's showEstimate.
 * Failure shows the response's error message, or a fixed fallback text when that message is empty.
 */
package co.norrorel.shipperclient.views.module.mainpage;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.norrorel.shipperclient.request.RequestCallbackAdapter;
import co.norrorel.shipperclient.request.Response;
import co.norrorel.shipperclient.utils.TextUtil;

import org.json.JSONObject;

class MainPageDetailCallback extends RequestCallbackAdapter {

    final MainPagePresenter presenter;

    MainPageDetailCallback(MainPagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(@NonNull Object result, @NonNull Response response) {
        showEstimate((JSONObject) result, response);
    }

    @Override
    public void onFailure(@Nullable Throwable e, @NonNull Response response) {
        // Hiding comes before the message check, so the indicator is cleared whichever message is
        // shown.
        presenter.view.hideLoading();
        if(TextUtil.isEmpty(response.errorMessage)) {
            presenter.view.showMessage("获取失败");
        } else {
            presenter.view.showMessage(response.errorMessage);
        }
    }

    public void showEstimate(@NonNull JSONObject data, @NonNull Response response) {
        presenter.view.hideLoading();
        presenter.view.showEstimate(data);
    }
}
