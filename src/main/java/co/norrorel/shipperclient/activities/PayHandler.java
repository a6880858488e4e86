package co.norrorel.shipperclient.activities;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import co.norrorel.shipperclient.utils.AlipayResult;
import co.norrorel.shipperclient.utils.ToastUtil;

/**
 * Reads Alipay's answers on the main thread. A payment: 9000 paid, 8000 still being confirmed, 6001
 * cancelled by the user (no message), anything else failed. An account check: whether an Alipay
 * account was found.
 */
class PayHandler extends Handler {

    static final int SDK_PAY_FLAG = 1;
    static final int SDK_CHECK_FLAG = 2;

    final AlipayPaymentActivity activity;

    PayHandler(AlipayPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // A check message must carry a Boolean in obj; a pay message must carry Alipay's result
        // string.
        if (msg.what == SDK_CHECK_FLAG) {
            ToastUtil.showShortText((Boolean) msg.obj ? "已找到支付宝账户" : "未找到支付宝账户");
            return;
        }
        // Any other what is dropped.
        if (msg.what != SDK_PAY_FLAG) {
            return;
        }
        String resultStatus = new AlipayResult((String) msg.obj).getResultStatus();
        if (TextUtils.equals(resultStatus, "9000")) {
            ToastUtil.showShortText("支付成功");
            // Only a confirmed payment closes the screen; while it is still being confirmed the
            // screen stays open.
            activity.finish();
        } else if (TextUtils.equals(resultStatus, "8000")) {
            ToastUtil.showShortText("支付结果确认中");
        } else if (!TextUtils.equals(resultStatus, "6001")) {
            ToastUtil.showShortText("支付失败");
        }
    }
}
