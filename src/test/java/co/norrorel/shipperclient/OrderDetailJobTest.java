/*
 * Robolectric tests of the order detail screen, run against the test server reached through the
 * ShipperTestBase helpers. Each test logs in with its own phone number and moves an order into
 * some state, through server() or api, before or while the detail is open. It then follows taps
 * into the screens the detail starts, building each started intent into a real activity so that
 * screen's content can be checked too. Replies arrive asynchronously, so waitFor polls a condition
 * until the views show the new state. startedBy links a click to the intent it started.
 */
package co.norrorel.shipperclient;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import co.norrorel.shipperclient.activities.CostDetailActivity;
import co.norrorel.shipperclient.activities.DriverActivity;
import co.norrorel.shipperclient.activities.OrderDetailActivity;
import co.norrorel.shipperclient.activities.OrderExtraActivity;
import co.norrorel.shipperclient.activities.OrderTrackActivity;
import co.norrorel.shipperclient.constant.AppConfig;
import co.norrorel.shipperclient.constant.ShipperPrefs;
import co.norrorel.shipperclient.wxapi.WXPayEntryActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.net.ServerSocket;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order detail screen and the screens it opens. */
public class OrderDetailJobTest extends ShipperTestBase {

    @Test
    public void theDetailShowsOrderAndDriverAndAPullShowsTheServersNewState() {
        login("13900010101");
        int orderId = chosenOrder(1);
        final OrderDetailActivity detail = openDetail(orderId, 1);
        // The shown order number is the id offset by 1000000; for example, id 42 shows "1000042".
        assertEquals(String.valueOf(1000000 + orderId), text(detail, R.id.order_number_tv));
        assertEquals("待付款", text(detail, R.id.order_status_tv));
        // In this first state the pay row is hidden and the third trace step is unchecked; both
        // change after the refresh below.
        assertEquals(View.GONE, detail.findViewById(R.id.pay_ll).getVisibility());
        assertFalse(((CheckBox) detail.findViewById(R.id.trace_cb_three)).isChecked());
        assertEquals("京A12345", text(detail, R.id.license_number_textview));

        // These calls change the order only on the server; the open screen shows nothing of them
        // until it reloads.
        server().driverArrive(orderId);
        server().driverPickUp(orderId);
        // Robolectric has no swipe gesture, so the layout's private refresh listener is read by
        // reflection and called as a pull would call it.
        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(detail.findViewById(R.id.refreshLayout), "mListener");
        pull.onRefresh();
        // The pay row turning visible marks the refreshed order as applied; the trace checks are
        // read only after that.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return detail.findViewById(R.id.pay_ll).getVisibility() == View.VISIBLE;
            }
        });
        assertTrue(((CheckBox) detail.findViewById(R.id.trace_cb_two)).isChecked());
        assertTrue(((CheckBox) detail.findViewById(R.id.trace_cb_three)).isChecked());

        assertEquals("tel:13700000011", startedBy(detail, R.id.call_imagebutton).getDataString());
        // The driver row's intent is built into a DriverActivity so that its own loading can be
        // checked.
        final Activity driver = Robolectric.buildActivity(DriverActivity.class, startedBy(detail, R.id.driver_info_rl)).setup().get();
        // The driver's details load after setup; an empty work address means they have not arrived
        // yet.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(driver, R.id.work_address).length() > 0;
            }
        });
        assertEquals("朝阳区三里屯", text(driver, R.id.work_address));
        assertEquals("张师傅", text(driver, R.id.driver_name_textview));
        ViewGroup tags = (ViewGroup) driver.findViewById(R.id.flow_comments);
        assertEquals(1, tags.getChildCount());
        assertEquals("自营司机", ((TextView) tags.getChildAt(0)).getText().toString());
    }

    @Test
    public void trackCustomerServiceAndCostDetailOpen() throws Exception {
        login("13900010102");
        int orderId = chosenOrder(2);
        // The trace opens for the order while the order has not loaded (here the server can't be reached).
        String host = AppConfig.host;
        // Binding port 0 takes a free port, and closing it leaves nothing listening there, so
        // every request to that host fails at once.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        AppConfig.host = "127.0.0.1:" + closed.getLocalPort();
        // The finally block restores the host, so later requests in this test and in other tests
        // reach the server again.
        try {
            OrderDetailActivity loading = Robolectric.buildActivity(OrderDetailActivity.class,
                    new Intent().putExtra("orderId", orderId).putExtra("driverId", 2)).setup().get();
            // Even unloaded, the trace button passes the order id from the starting intent on, as
            // a string extra.
            assertEquals(String.valueOf(orderId), startedBy(loading, R.id.order_trace_detail_button).getStringExtra("orderId"));
        } finally {
            AppConfig.host = host;
        }
        // With the host restored, the detail is opened again and loads normally.
        OrderDetailActivity detail = openDetail(orderId, 2);

        Activity track = Robolectric.buildActivity(OrderTrackActivity.class, startedBy(detail, R.id.order_trace_detail_button)).setup().get();
        assertFalse(track.isFinishing());
        assertEquals("李师傅", text(track, R.id.driver_name_textview));
        // The page loads on the first layout that gives the web view a height; Robolectric's WebView
        // keeps no frame, so the height a device would lay out is set here.
        WebView web = (WebView) track.findViewById(R.id.web_view);
        // With the view's top at 0, a bottom of 300 gives a height of 300, which the page URL
        // carries as 300px.
        ReflectionHelpers.setField(web, "mBottom", 300);
        // Dispatching a global layout runs the listener that loads the page now that it has a
        // height.
        web.getViewTreeObserver().dispatchOnGlobalLayout();
        // The URL is the failure message, so a mismatch shows what was actually loaded.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().endsWith("/u/html/order-track.html?orderId="
                + orderId + "&token=" + ShipperPrefs.getShipperToken() + "&height=300px"));
        assertEquals("tel:4000000000", startedBy(track, R.id.navigation_bar_view_right_item).getDataString());

        assertEquals("tel:4000000000", startedBy(detail, R.id.contact_service_button).getDataString());
        Activity cost = Robolectric.buildActivity(CostDetailActivity.class, startedBy(detail, R.id.ll_order_price)).setup().get();
        // The detail shows the price with a 元 suffix and the cost screen shows the bare number, so
        // the suffix is stripped before comparing.
        assertEquals(text(detail, R.id.order_price_tv).replace("元", ""), text(cost, R.id.total_price_tv));
    }

    @Test
    public void adjustingTheExtrasChangesTheOrderOnTheServer() throws Exception {
        login("13900010103");
        int orderId = chosenOrder(3);
        final OrderDetailActivity detail = openDetail(orderId, 3);
        // The server's total before the extras change, for comparison at the end.
        double before = serverOrder(orderId).getJSONObject("bill").getDouble("totalPrice");
        assertEquals(View.GONE, detail.findViewById(R.id.tv_carry).getVisibility());

        detail.findViewById(R.id.navigation_bar_view_right_item).performClick();
        // The extras screen is started for a result; the request is kept so the result can be
        // handed back by hand below.
        ShadowActivity.IntentForResult request = shadowOf(detail).getNextStartedActivityForResult();
        Activity extra = Robolectric.buildActivity(OrderExtraActivity.class, request.intent).setup().get();
        WebView web = (WebView) extra.findViewById(R.id.extra_webView);
        // The extras page is opened for the order's city code and vehicle type.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("/u/html/extra-service.html?cityCode=010&vehicleType=2&"));
        // The page's 确定, as its script sends it.
        ReflectionHelpers.callInstanceMethod(shadowOf(web).getJavascriptInterface("adb"), "call", ReflectionHelpers.ClassParameter.from(String.class,
                "{\"id\":0,\"orderId\":0,\"upstairsNum\":3,\"checkNum\":0,\"extraPrice\":20,\"total\":50,\"remarks\":\"小心轻放\","
                        + "\"isMove\":1,\"isUpstairs\":1,\"isCheck\":0,\"isReceipt\":1,\"isFollow\":0}"));
        // Idling the main looper runs the work the bridge call posted, after which the extras
        // screen has finished.
        ShadowLooper.idleMainLooper();
        assertTrue(extra.isFinishing());
        // Robolectric does not pass results between activities, so the extras screen's result code
        // and intent are delivered to the detail here.
        shadowOf(detail).receiveResult(request.intent, shadowOf(extra).getResultCode(), shadowOf(extra).getResultIntent());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return detail.findViewById(R.id.tv_carry).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("3层", text(detail, R.id.tv_num_upstairs));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_receipt).getVisibility());

        JSONObject order = serverOrder(orderId);
        JSONObject services = order.getJSONObject("orderServer");
        assertEquals(1, services.getInt("isMove"));
        assertEquals(3, services.getInt("upstairsNum"));
        assertEquals(20, services.getDouble("extraPrice"), 0.001);
        assertEquals("小心轻放", services.getString("remarks"));
        // The added services raise the server's total above the earlier value.
        assertTrue(order.getJSONObject("bill").getDouble("totalPrice") > before);
    }

    @Test
    public void aFinishedPaidEnterpriseOrderOpensTheRatingAndOffersSharing() {
        login("13800000001");
        // The order is made through the API rather than the screens, and its id comes back as a
        // JSON number.
        int orderId = ((Number) api("/order/b/create", "lngAndLat", "116.4436,39.9219", "orderType", "1", "orderConsignee",
                "[{\"consigneeAddress\":\"北京西站\",\"lngAndLat\":\"116.321367,39.894905\"}]", "vehicleType", "2",
                "payType", "4", "preDistance", "12.5", "cityCode", "010")).intValue();
        // Driver 4 grabs the order, is chosen, picks up and completes it, all before the detail
        // opens, so the screen's first load already sees a finished order.
        server().driverGrab(orderId, 4);
        api("/order/chooseDriver/v105", "orderId", String.valueOf(orderId), "driverId", "4");
        server().driverPickUp(orderId);
        server().driverComplete(orderId);

        OrderDetailActivity detail = openDetail(orderId, 4);
        assertEquals("已付款", text(detail, R.id.order_status_tv));
        // Opening this order starts the rating screen from the application, with the order id as
        // an int extra.
        Intent rating = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), rating.getComponent().getClassName());
        assertEquals(orderId, rating.getIntExtra("orderId", 0));

        assertEquals(View.VISIBLE, detail.findViewById(R.id.share_button).getVisibility());
        click(detail, R.id.share_button);
        // Robolectric records the latest popup window, which is the share menu the button opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.pop_content_share_simple_wechat).performClick();
        // WeChat is not installed in the test environment, so choosing it only shows this toast.
        waitForToast("您还没有安装微信");
    }

    /** Taps a view and returns what it started (the dialer starts from the application). */
    private static Intent startedBy(Activity activity, int id) {
        click(activity, id);
        // The intent is read from the application's shadow, so intents started outside the
        // activity are seen too; each call takes the next started intent off the queue, so calls
        // must follow their clicks in order.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
