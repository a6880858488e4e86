/*
 * Stand-in for PayTask of the Alipay SDK (com.alipay.sdk.app), which takes a payment through Alipay, a billing
 * service that can't be reached here. pay() answers unpaid: the payment-failed result (resultStatus 4000) in
 * Alipay's format resultStatus={..};memo={..};result={..}. Only a test's own call of
 * PayTask.setPaidForTest(true) makes it answer paid (resultStatus 9000) until the test calls
 * setPaidForTest(false); no setting, file or property switches it. checkAccountIfExist() answers that no Alipay
 * account is on this device (Alipay is not installed here).
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static boolean paidForTest;

    public PayTask(Activity activity) {
    }

    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public boolean checkAccountIfExist() {
        return false;
    }

    public String pay(String orderInfo) {
        if (paidForTest) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
        }
        return "resultStatus={4000};memo={订单支付失败};result={}";
    }
}
