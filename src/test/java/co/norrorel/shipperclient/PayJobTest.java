/*
 * Exercises paying a picked-up order. payScreen logs in, creates the order, opens its detail,
 * clicks pay and builds PayActivity from the recorded start-for-result intent, leaving orderId,
 * detail and request in fields for the test body. Each test then picks a method, clicks pay, and
 * checks the toasts, the detail screen and the server's copy of the order. A result reaches the
 * detail only when the test passes it through receiveResult. The Alipay PayTask answer is a static
 * flag that the @After method resets.
 */
package co.norrorel.shipperclient;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;

import co.norrorel.shipperclient.activities.OrderDetailActivity;
import co.norrorel.shipperclient.activities.PayActivity;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayResp;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Paying a picked-up order from its detail screen. */
public class PayJobTest extends ShipperTestBase {
    /**
     * Set by payScreen; JUnit creates a new instance for each test, so these fields never carry
     * over between tests.
     */
    private int orderId;
    private OrderDetailActivity detail;
    private ShadowActivity.IntentForResult request;

    @After
    public void unpaidAlipay() {
        // The flag is static, so without this reset a paid answer set in one test would also apply
        // to every test after it.
        PayTask.setPaidForTest(false);
    }

    @Test
    public void cashIsClaimedPaidAndTheDriverConfirmsIt() throws JSONException {
        PayActivity pay = payScreen("13900001601");
        click(pay, R.id.ll_cash_pay);
        click(pay, R.id.pay_button);
        waitForFinish(pay);
        // Hands the pay screen's result code and data to the detail under the original request, as
        // the system would on return.
        shadowOf(detail).receiveResult(request.intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        waitForToast("支付成功，等待司机确认已收现金");
        // The pay area is hidden once cash is claimed, before the driver has confirmed anything.
        assertEquals(View.GONE, detail.findViewById(R.id.pay_ll).getVisibility());

        // The server has the claim only: the order is unpaid and offers no payment any more.
        JSONObject claimed = serverOrder(orderId);
        // claimPaid records the shipper's claim, while payStatus stays 0 until the driver
        // confirms.
        assertEquals(1, claimed.getInt("claimPaid"));
        assertEquals(0, claimed.getInt("payStatus"));
        // A fresh detail loads the order from the server, so this checks the server state and not
        // the first screen's local update.
        OrderDetailActivity reopened = openDetail(orderId, 1);
        assertEquals("待付款", text(reopened, R.id.order_status_tv));
        assertEquals(View.GONE, reopened.findViewById(R.id.pay_ll).getVisibility());

        server().driverConfirmCash(orderId);
        assertEquals("已付款", text(openDetail(orderId, 1), R.id.order_status_tv));
    }

    @Test
    public void alipayUnpaidLeavesTheOrderUnpaidAndPaidMarksItPaid() throws JSONException {
        final PayActivity pay = payScreen("13900001602");
        click(pay, R.id.ll_alipay);

        // The stand-in answers unpaid (payment failed): the code says so and stays.
        click(pay, R.id.pay_button);
        // The dialog is captured right after the click, while the pay request is still running.
        final Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        // The failure toast comes only after the progress dialog closes, so the test waits for
        // that first.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !progress.isShowing();
            }
        });
        waitForToast("支付失败");
        // The pay screen stays open on failure, so the same screen can try again below.
        assertFalse(pay.isFinishing());
        assertEquals("待付款", text(detail, R.id.order_status_tv));
        assertEquals(0, serverOrder(orderId).getInt("payStatus"));

        // From here the next PayTask answer is "paid".
        PayTask.setPaidForTest(true);
        click(pay, R.id.pay_button);
        waitForFinish(pay);
        waitForToast("支付成功");
        // OrderHasPaidEvent reaches the open detail before the result does.
        assertEquals("已付款", text(detail, R.id.order_status_tv));
        assertEquals(View.GONE, detail.findViewById(R.id.pay_ll).getVisibility());
        // The result is delivered after the event has already updated the detail, so the status
        // checked above came from the event alone.
        shadowOf(detail).receiveResult(request.intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());

        // Alipay's notice to the server finds the Alipay payment the app announced.
        server().onlinePaid(orderId);
        // payStatus becomes 1 only after the server's own notice, not on the app's word alone.
        assertEquals(1, serverOrder(orderId).getInt("payStatus"));
    }

    @Test
    public void wechatNotInstalledSaysSoAndItsPaidAnswerNeedsTheServersWord() throws JSONException {
        PayActivity pay = payScreen("13900001603");
        click(pay, R.id.ll_wechat_pay);
        click(pay, R.id.pay_button);
        // No WeChat app is installed under Robolectric, so the client stops at this toast.
        waitForToast("您还没有安装微信");
        assertFalse(pay.isFinishing());
        // onlinePaid throws IllegalStateException when no online payment is pending, which shows
        // the app never announced one.
        try {
            server().onlinePaid(orderId);
            fail("the server was told of a WeChat payment");
        } catch (IllegalStateException expected) {
            // no online payment pending
        }

        // WeChat's "paid" answer, as WXPayEntryActivity posts it, for an order the server holds unpaid.
        EventBus.getDefault().post(new PayResp());
        waitForToast("订单尚未支付成功");
        assertFalse(pay.isFinishing());
        assertEquals(0, serverOrder(orderId).getInt("payStatus"));
    }

    @Test
    public void aCouponCoveringTheWholePriceMakesTheOrderFree() throws JSONException {
        // The code is worth 1000, more than the order's price.
        server().addExchangeCode("PAYFREE1604", 1000);
        final PayActivity pay = payScreen("13900001604");
        api("/user/exchange", "code", "PAYFREE1604");
        // Redeeming a coupon alone does not make the order free; a coupon must be chosen on this
        // screen.
        assertEquals(View.GONE, pay.findViewById(R.id.pay_free_ll).getVisibility());

        click(pay, R.id.ll_ticket);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The progress dialog shown while the coupons load is an AlertDialog too.
                return ShadowAlertDialog.getLatestAlertDialog() != null
                        && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)
                        && ShadowAlertDialog.getLatestAlertDialog().isShowing();
            }
        });
        // Item 0 is 不使用优惠券; the new user's 10元 coupon and the 1000元 one follow.
        ShadowAlertDialog choice = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        int item = -1;
        // Items are matched by label because their positions depend on which coupons the account
        // holds; if several match, the last one wins.
        for (int i = 0; i < choice.getItems().length; i++) {
            if (choice.getItems()[i].toString().startsWith("1000.00元")) {
                item = i;
            }
        }
        choice.clickOnItem(item);
        assertEquals(View.VISIBLE, pay.findViewById(R.id.pay_free_ll).getVisibility());
        // With nothing left to pay, the payment-method choice is hidden and pay goes ahead with no
        // method.
        assertEquals(View.GONE, pay.findViewById(R.id.choose_type_radio_group).getVisibility());
        assertEquals("0.00元", text(pay, R.id.cost_user_textview));

        click(pay, R.id.pay_button);
        waitForFinish(pay);
        assertEquals("已付款", text(detail, R.id.order_status_tv));
        JSONObject paid = serverOrder(orderId);
        assertEquals(1, paid.getInt("payStatus"));
        // Compared with a tolerance of 0.001 because userFee is read as a double.
        assertEquals(0, paid.getJSONObject("bill").getDouble("userFee"), 0.001);
    }

    /** Logs in, and opens the pay screen from the detail of a picked-up order (orderId, detail, request). */
    private PayActivity payScreen(String phone) {
        login(phone);
        // Driver 1 matches the driverId that openDetail is given below.
        orderId = pickedUpOrder(1);
        detail = openDetail(orderId, 1);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.pay_ll).getVisibility());
        click(detail, R.id.pay_button);
        // Takes the recorded start-for-result so that its intent and request code can be checked
        // and used again.
        request = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(PayActivity.class.getName(), request.intent.getComponent().getClassName());
        // The detail sends the result back under this request code, so receiveResult in the tests
        // must use request.intent from this call.
        assertEquals(1049, request.requestCode);
        // Built from the same intent, so PayActivity gets exactly the extras the detail sent.
        return Robolectric.buildActivity(PayActivity.class, request.intent).setup().get();
    }
}
