/*
 * Each tick shows the value before decrementing it. Starting from 150, the display runs 150 down
 * to 1, and the tick after 1 is shown finds 0 and cancels. The cancel stops the timer, sets
 * destroyedFlag, shows a timeout toast and posts WaitDriverRefreshCancelRunnable 1500 ms later.
 */
package co.norrorel.shipperclient.activities;

import android.os.Handler;

import co.norrorel.shipperclient.constant.AppConstants;
import co.norrorel.shipperclient.utils.ToastUtil;

/**
 * Runs each tick during driver selection, counting chooseCountdown down and cancelling the order at 0.
 */
class WaitDriverRefreshRunnable implements Runnable {
    final WaitDriverListCallback callback;

    WaitDriverRefreshRunnable(WaitDriverListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // The test is for exactly 0, so the countdown reaches it only by being decremented from a
        // non-negative start.
        if (WaitAndSelectDriverActivity.chooseCountdown == 0) {
            callback.activity.pollTimer.cancel();
            callback.activity.destroyedFlag = true;
            ToastUtil.showShortText("由于等待时间过长，您的订单已被取消，请重新下单");
            new Handler().postDelayed(new WaitDriverRefreshCancelRunnable(this),
                    1500L);

        } else {
            // 更新计时器显示
            callback.activity.ordersTimeTextView.setText("" + WaitAndSelectDriverActivity.chooseCountdown);
            // Both text views are given the same remaining count.
            callback.activity.ordersTimeCountTextView.setText(
                    "" + WaitAndSelectDriverActivity.chooseCountdown);
            WaitAndSelectDriverActivity.chooseCountdown--;

            // 轮询抢单列表
            if (WaitAndSelectDriverActivity.pollCount % AppConstants.platformCode == 0)
                callback.activity.requestGrabList();
        }
    }
}
