package co.norrorel.shipperclient.activities;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * Runs Alipay's PayTask off the main thread and hands its result string to the screen's handler.
 */
class AlipayTask implements Runnable {

    final AlipayPaymentActivity activity;
    final String payInfo;

    AlipayTask(AlipayPaymentActivity activity, String payInfo) {
        this.activity = activity;
        this.payInfo = payInfo;
    }

    @Override
    public void run() {
        PayTask alipay = new PayTask(activity);
        // pay blocks until the Alipay flow ends, which is why this runs off the main thread.
        String result = alipay.pay(payInfo);

        // Posting to the handler moves the result back to the handler's thread, and SDK_PAY_FLAG
        // tells the handler what the message is.
        Message msg = new Message();
        msg.what = PayHandler.SDK_PAY_FLAG;
        msg.obj = result;
        activity.handler.sendMessage(msg);
    }
}
