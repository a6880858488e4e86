/*
 * Receives the Alipay SDK's result string in an RxJava chain, parses it with AlipayResult, logs
 * its parts and reacts to the status code. Only status 9000 ends the flow: it sets RESULT_OK on
 * PayActivity, posts an OrderHasPaidEvent and finishes the activity. Status 8000 and any unmatched
 * status only show a toast, and 6001 does nothing.
 */
package co.norrorel.shipperclient.activities;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import co.norrorel.shipperclient.events.OrderHasPaidEvent;
import co.norrorel.shipperclient.utils.AlipayResult;
import co.norrorel.shipperclient.utils.ToastUtil;
import de.greenrobot.event.EventBus;

import rx.functions.Action1;

class AlipayResultAction implements Action1 {

    final PayActivity activity;

    AlipayResultAction(PayActivity activity) {
        this.activity = activity;
    }

    public void handleResult(String resultString) {
        AlipayResult alipayResult = new AlipayResult(resultString);
        Log.e("resultInfo = ", alipayResult.getResult());
        String resultStatus = alipayResult.getResultStatus();
        Log.e("resultStatus = ", resultStatus);
        Log.e("memo = ", alipayResult.getMemo());
        if (TextUtils.equals(resultStatus, "9000")) {
            ToastUtil.showShortText("支付成功");
            Intent intent = new Intent();
            activity.setResult(Activity.RESULT_OK, intent);
            EventBus.getDefault().unregister(this);
            // The event carries activity.order's id, so order must be set on PayActivity before
            // this runs.
            EventBus.getDefault().post(new OrderHasPaidEvent(activity.order.getId()));
            activity.finish();
        }
        else if (TextUtils.equals(resultStatus, "8000")) {
            ToastUtil.showShortText("支付结果确认中");
        }
        else if (TextUtils.equals(resultStatus, "6001")) {
            // status 6001 shows no message
        }
        else {
            ToastUtil.showShortText("支付失败");
        }
    }

    @Override
    public void call(Object o) {
        handleResult((String) o);
    }
}
