package co.norrorel.shipperclient.activities;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * Asks Alipay off the main thread whether an Alipay account is on the device and hands the answer
 * to the screen's handler.
 */
class SignCheckTask implements Runnable {

    final AlipayPaymentActivity activity;

    SignCheckTask(AlipayPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PayTask payTask = new PayTask(activity);
        boolean isExist = payTask.checkAccountIfExist();

        // obj carries the answer boxed as a Boolean; the handler must read it back under
        // SDK_CHECK_FLAG.
        Message msg = new Message();
        msg.what = PayHandler.SDK_CHECK_FLAG;
        msg.obj = isExist;
        activity.handler.sendMessage(msg);
    }
}
