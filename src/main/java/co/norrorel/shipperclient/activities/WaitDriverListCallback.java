/*
 * Handles the grab-list reply on the waiting screen. A non-empty list, while the screen is neither
 * dismissed nor finished, switches the first time to driver selection and restarts the timer with
 * a 150-tick choose countdown. Every such reply then refreshes the driver count and the adapter's
 * list. Failures only toast on connection errors.
 */
package co.norrorel.shipperclient.activities;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import co.norrorel.shipperclient.R;
import co.norrorel.shipperclient.request.RequestCallbackAdapter;
import co.norrorel.shipperclient.request.Response;
import co.norrorel.shipperclient.utils.TimerUtil;
import co.norrorel.shipperclient.utils.ToastUtil;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.ArrayList;

class WaitDriverListCallback extends RequestCallbackAdapter {
    final WaitAndSelectDriverActivity activity;

    WaitDriverListCallback(WaitAndSelectDriverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(@NonNull Object result, @NonNull Response response) {
        onDriversLoaded((ArrayList) result, response);
    }

    @Override
    public void onFailure(@Nullable Throwable error, @NonNull Response errorResponse) {
        // Any other failure, including a null error, is silent.
        if (error != null && (error instanceof ConnectException || error instanceof UnknownHostException))
            ToastUtil.showShortText("无法连接到网络");
    }

    public void onDriversLoaded(@NonNull ArrayList grabs, @NonNull Response response) {
        // An empty list, or a screen that is dismissed or finished, leaves everything unchanged.
        if (!activity.dismissed && !activity.finishedFlag && grabs.size() > 0) {
            // A hidden orders layout marks the first non-empty reply; later replies skip the title
            // change and the timer restart.
            if (activity.ordersLayout.getVisibility() != View.VISIBLE) {
                // 已有司机抢单，切换到选择司机并重新开始倒计时
                activity.navigationBar.centerItem.setText("选择司机");
                activity.ordersLayout.setVisibility(View.VISIBLE);
                WaitAndSelectDriverActivity.chooseCountdown = 150;
                activity.pollTimer.cancel();
                activity.pollTimer = null;
                // The new timer runs WaitDriverRefreshRunnable at once and then every 1000 ms,
                // replacing the waiting countdown.
                activity.pollTimer = TimerUtil.schedulePeriodic(
                        new WaitDriverRefreshRunnable(this),
                        0L, 1000);
            }

            activity.driverCountTextView.setText(String.valueOf(grabs.size()));
            // The list is cleared before adding, so it holds exactly this reply's grabs instead of
            // piling them up.
            activity.driverListAdapter.clear();
            activity.driverListAdapter.getDrivers().addAll(grabs);
            activity.driverListAdapter.notifyDataSetChanged();

            activity.navigationBar.rightItem.setVisibility(View.GONE);
            activity.navigationBar.rightItem.setText(R.string.select_driver);
        }
    }
}
