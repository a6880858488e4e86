/*
 * Maps a value to an Alipay payment result for an RxJava chain. call casts its input to String,
 * and payOrder passes the stored orderString to the SDK's PayTask bound to the PayActivity,
 * returning the SDK's result string.
 */
package co.norrorel.shipperclient.activities;

import com.alipay.sdk.app.PayTask;

import rx.functions.Func1;

class AlipayPayFunc implements Func1 {

    final PayActivity activity;

    final String orderString;

    AlipayPayFunc(PayActivity activity, String orderString) {
        this.activity = activity;
        this.orderString = orderString;
    }

    public String payOrder(String orderInfo) {
        PayTask alipay = new PayTask(activity);
        return alipay.pay(orderString);
    }

    @Override
    public Object call(Object o) {
        return payOrder((String) o);
    }
}
