/*
 * Runs once per tick while the order waits for drivers. It advances the shared static pollCount,
 * shows the elapsed time, and requests the grab list and notification count every platformCode
 * ticks. At 150 ticks it gives up and cancels the order.
 */
package co.norrorel.shipperclient.activities;

import android.os.Handler;

import co.norrorel.shipperclient.constant.AppConstants;
import co.norrorel.shipperclient.utils.ToastUtil;

class WaitDriverCountdownRunnable implements Runnable {
    final WaitAndSelectDriverActivity activity;

    WaitDriverCountdownRunnable(WaitAndSelectDriverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        WaitAndSelectDriverActivity.pollCount++; // 累计已等待的秒数

        // At 150 the timer stops, destroyedFlag is set and a timeout toast is shown; cancelOrder
        // then runs 1500 ms later through a Handler.
        if (WaitAndSelectDriverActivity.pollCount >= 150) {
            activity.pollTimer.cancel();
            activity.destroyedFlag = true;
            ToastUtil.showShortText("由于等待时间过长，您的订单已被取消，请重新下单");
            new Handler().postDelayed(new WaitDriverCountdownCancelRunnable(this),
                    1500L);

        } else {
            // 更新计时器显示
            String timeText = WaitAndSelectDriverActivity.pollCount + "秒";
            // From 60 on, the text is minutes plus seconds: 125 gives 2分5秒, and 120 gives 2分 with
            // no seconds part.
            if (WaitAndSelectDriverActivity.pollCount >= 60) {
                int mins = WaitAndSelectDriverActivity.pollCount / 60;
                int secs = WaitAndSelectDriverActivity.pollCount % 60;
                timeText = secs == 0 ? mins + "分" :
                        mins + "分" + secs + "秒";
            }
            activity.timeCountingTextView.setText(timeText);

            // 轮询抢单列表
            if (WaitAndSelectDriverActivity.pollCount % AppConstants.platformCode == 0) {
                activity.requestGrabList();
                activity.requestNotifyCount();
            }
        }
    }
}
