/*
 * Tests WaitAndSelectDriverActivity against the test server: drivers grabbing and one being
 * chosen, cancelling through the reason dialog, the two timeouts, leaving the screen, and a server
 * that cannot be reached. Each screen comes from open(), which pauses the Choreographer and
 * records the activity in started. Because frames are paused, the waits use until() and
 * untilToast(), which move the clock 16 ms a round. pollCount and chooseCountdown are static
 * fields of the activity. The tests set them by reflection to skip the 150 s waits, and
 * freshCounter sets pollCount back to 0 before each test. endScreens stops every recorded screen's
 * timer and unpauses frames afterwards.
 */
package co.norrorel.shipperclient;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import co.norrorel.shipperclient.activities.OrderDetailActivity;
import co.norrorel.shipperclient.activities.WaitAndSelectDriverActivity;
import co.norrorel.shipperclient.constant.AppConfig;
import co.norrorel.shipperclient.utils.TimerUtil;
import co.norrorel.shipperclient.views.views.NavigationBar;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Waiting for drivers after an order is placed, choosing one, and cancelling with a reason (J10, J11). */
public class WaitDriverJobTest extends ShipperTestBase {

    /**
     * Holds every screen that open() built in this test, so endScreens can stop each one's timer.
     */
    private final List<WaitAndSelectDriverActivity> started = new ArrayList<WaitAndSelectDriverActivity>();

    @Before
    public void freshCounter() {
        // pollCount is static and keeps its value between tests in the same JVM; TestApp does not
        // reset it, so it is set here.
        ReflectionHelpers.setStaticField(WaitAndSelectDriverActivity.class, "pollCount", 0);
    }

    /**
     * Ends the screens as the process would: their timers stop and their pulse rings stop
     * restarting; then frames may run by themselves again.
     */
    @After
    public void endScreens() {
        for (WaitAndSelectDriverActivity activity : started) {
            // The timer is read by reflection and cancelled before finish, so no tick runs into
            // the next test.
            TimerUtil.cancelTimer((Timer) ReflectionHelpers.getField(activity, "pollTimer"));
            activity.finish();
        }
        // Undone last, after the screens end, so the next test starts with frames running by
        // themselves.
        ShadowChoreographer.setPaused(false);
    }

    @Test
    public void twoDriversGrabAndChoosingOneOpensTheOrderDetail() throws JSONException {
        login("13600000901");
        int orderId = placeOrder();
        // Both grabs come before the screen opens, so its first poll can already list two drivers.
        server().driverGrab(orderId, 1);
        server().driverGrab(orderId, 2);
        final WaitAndSelectDriverActivity wait = open(orderId).get();

        // The map pans to the start and the pulse rings start one after another.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The camera target is nested private state of the map object, reached field by field.
        LatLng target = ReflectionHelpers.getField(ReflectionHelpers.getField(
                ReflectionHelpers.getField(wait, "aMap"), "camera"), "target");
        // These equal the startPoiItem coordinates that open() passes, so the map panned to the
        // start.
        assertEquals(39.9219, target.latitude, 1e-6);
        assertEquals(116.4436, target.longitude, 1e-6);
        // Two seconds of clock are enough for the third ring to have started.
        assertTrue(wait.findViewById(R.id.pulse_3_iv).getAnimation() != null);

        final ListView list = (ListView) wait.findViewById(R.id.orders_listview);
        // until instead of waitFor, since the list only lays out when the test moves frames on.
        until(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() == 2
                        && !"".equals(text(wait, R.id.number_textview));
            }
        });
        assertEquals("选择司机", bar(wait).centerItem.getText().toString());
        assertEquals(View.VISIBLE, wait.findViewById(R.id.orders_ll).getVisibility());
        assertEquals("2", text(wait, R.id.orders_driver_count_textview));
        assertEquals("4", text(wait, R.id.number_textview));

        // row() first lays the list out, falling back to building the view from the adapter.
        View first = row(list, 0);
        View second = row(list, 1);
        assertEquals("张师傅", text(first, R.id.lv_item_select_driver_name_textview));
        assertEquals("563米", text(first, R.id.tv_distance));
        assertEquals(5.0f, ((RatingBar) first.findViewById(R.id.lv_item_select_driver_ratingbar)).getRating(), 0.01f);
        assertEquals("李师傅", text(second, R.id.lv_item_select_driver_name_textview));
        assertEquals("1.4公里", text(second, R.id.tv_distance));
        assertEquals(4.5f, ((RatingBar) second.findViewById(R.id.lv_item_select_driver_ratingbar)).getRating(), 0.01f);

        // The second row is driver 2, so the detail intent and the server must name driver 2.
        second.findViewById(R.id.lv_item_select_driver_select_button).performClick();
        waitForFinish(wait);
        Intent detail = shadowOf(wait).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getIntExtra("driverId", 0));
        assertEquals(orderId, detail.getIntExtra("orderId", 0));
        JSONObject order = serverOrder(orderId);
        assertEquals(2, order.getInt("driverId"));
        // Status 2 is a chosen driver, the same state chosenOrder in the base class produces.
        assertEquals(2, order.getInt("orderStatus"));
    }

    @Test
    public void cancellingWithAReasonOrWithOtherReasonAndTextCancelsOnTheServer() throws JSONException {
        login("13600000902");
        int byItem = placeOrder();
        WaitAndSelectDriverActivity wait = open(byItem).get();
        // The bar's right item opens the same reason dialog that the back press opens below.
        bar(wait).rightItem.performClick();
        // Reason 1 sends the row text 订单信息有误 with no typed text.
        cancelWith(wait, 1, null);
        JSONObject order = serverOrder(byItem);
        assertEquals(-1, order.getInt("orderStatus"));
        assertEquals("订单信息有误", order.getString("cancelReason"));

        int byBack = placeOrder();
        wait = open(byBack).get();
        wait.onBackPressed();
        // Reason 4, 其他原因, shows the text box; the server keeps the two joined by a colon.
        cancelWith(wait, 4, "货还没备好");
        order = serverOrder(byBack);
        assertEquals(-1, order.getInt("orderStatus"));
        assertEquals("其他原因:货还没备好", order.getString("cancelReason"));
    }

    @Test
    public void waitingTooLongOrLeavingCancelsTheOrder() throws JSONException {
        login("13600000903");
        // No driver in 150 s: the 150th tick of the waiting count gives up.
        int unanswered = placeOrder();
        // Set before open, so the screen's first tick is the 150th and it gives up at once.
        ReflectionHelpers.setStaticField(WaitAndSelectDriverActivity.class, "pollCount", 149);
        WaitAndSelectDriverActivity wait = open(unanswered).get();
        untilToast("由于等待时间过长，您的订单已被取消，请重新下单");
        // After the toast the screen finishes only once more clock has passed, so 1.5 s are run
        // first.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        waitForFinish(wait);
        assertEquals(-1, serverOrder(unanswered).getInt("orderStatus"));

        // Drivers grabbed but none chosen in 150 s: the choosing countdown runs out.
        int unchosen = placeOrder();
        server().driverGrab(unchosen, 1);
        final WaitAndSelectDriverActivity choosing = open(unchosen).get();
        until(new Callable<Boolean>() {
            public Boolean call() {
                return choosing.findViewById(R.id.orders_ll).getVisibility() == View.VISIBLE;
            }
        });
        // Without the reset the same toast from the first part would satisfy untilToast at once.
        ShadowToast.reset();
        // With one second left the next tick ends the countdown, and the counter still shows "1".
        ReflectionHelpers.setStaticField(WaitAndSelectDriverActivity.class, "chooseCountdown", 1);
        untilToast("由于等待时间过长，您的订单已被取消，请重新下单");
        assertEquals("1", text(choosing, R.id.orders_time_count_textview));
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        waitForFinish(choosing);
        assertEquals(-1, serverOrder(unchosen).getInt("orderStatus"));

        // Leaving the screen before a driver is chosen cancels the order.
        final int left = placeOrder();
        server().driverGrab(left, 2);
        // Runs the lifecycle down to destroy without finish(); destroying before a choice is what
        // sends the cancel.
        open(left).pause().stop().destroy();
        // Polls the server, since the cancel request answers on another thread.
        until(new Callable<Boolean>() {
            public Boolean call() throws JSONException {
                return serverOrder(left).getInt("orderStatus") == -1;
            }
        });
    }

    @Test
    public void anUnreachableServerShowsNoNetwork() throws Exception {
        // AppConfig.host is static and shared, so it is saved here and restored in finally.
        String host = AppConfig.host;
        // Binding port 0 gets a free port; closing it leaves nothing listening there, so
        // connections are refused.
        ServerSocket socket = new ServerSocket(0);
        int closedPort = socket.getLocalPort();
        socket.close();
        AppConfig.host = "127.0.0.1:" + closedPort;
        try {
            // Order 1 need not exist, because no request reaches a server.
            ActivityController<WaitAndSelectDriverActivity> wait = open(1);
            untilToast("无法连接到网络");
            // Leaving stops the polling, though the cancel can't reach the server.
            wait.pause().stop().destroy();
            // Runs the looper for 1.5 s of real time, so any tick still pending would have run.
            long end = System.currentTimeMillis() + 1500;
            while (System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            // pollCount was 0 before the test and is expected to still be 0 here.
            assertEquals(0, (int) ReflectionHelpers.<Integer>getStaticField(WaitAndSelectDriverActivity.class, "pollCount"));
        } finally {
            AppConfig.host = host;
        }
    }

    /**
     * Answers the reason dialog that is showing: taps row reason, types text when it is given,
     * confirms, then waits for the screen to finish.
     */
    private static void cancelWith(WaitAndSelectDriverActivity wait, int reason, String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView reasons = (ListView) dialog.findViewById(R.id.dialog_complain_listview);
        // Row 4 is the reason that opens the text box, so the reason index decides whether text is
        // needed.
        assertEquals("其他原因", reasons.getAdapter().getItem(4));
        // The row view is passed so the item-click listener gets a view for that row.
        reasons.performItemClick(row(reasons, reason), reason, reason);
        EditText other = (EditText) dialog.findViewById(R.id.dialog_complain_edittext);
        // The text box shows only for other reason: GONE when text is null, VISIBLE otherwise.
        assertEquals(text == null ? View.GONE : View.VISIBLE, other.getVisibility());
        if (text != null) {
            other.setText(text);
        }
        dialog.findViewById(R.id.dialog_complain_button).performClick();
        waitForFinish(wait);
        // Checked after the screen finishes, so the dialog must have been dismissed on the way.
        assertFalse(dialog.isShowing());
    }

    /** waitFor that also moves the clock on by a frame each round, so the paused frames run. */
    private static void until(final Callable<Boolean> condition) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // Sixteen milliseconds is about one frame; without this the paused Choreographer
                // would never draw.
                ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
                return condition.call();
            }
        });
    }

    /**
     * Like waitForToast, but moves the clock on so the screen's timers and frames can post the
     * toast.
     */
    private static void untilToast(final String text) {
        until(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /**
     * Opens the waiting screen as OrderPreviewCallback does. Its pulse rings restart each time they
     * end, so frames come only as the test moves the clock (a Choreographer moving the clock on by
     * itself would run them for ever within one idle).
     */
    private ActivityController<WaitAndSelectDriverActivity> open(int orderId) {
        // Paused before the activity is built, so the rings' first frames already wait for the
        // test's clock.
        ShadowChoreographer.setPaused(true);
        Bundle bundle = new Bundle();
        bundle.putInt("orderId", orderId);
        // LatLonPoint takes latitude first; the point is the pick-up place that placeOrder uses
        // (116.4436,39.9219).
        bundle.putParcelable("startPoiItem", new PoiItem("", new LatLonPoint(39.9219, 116.4436), "悠唐购物中心", "北京市朝阳区三丰北里2号"));
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), WaitAndSelectDriverActivity.class).putExtras(bundle);
        // setup() runs create, start, post-create and resume, so polling has begun before the
        // controller is returned.
        ActivityController<WaitAndSelectDriverActivity> controller = Robolectric.buildActivity(WaitAndSelectDriverActivity.class, intent).setup();
        // Recorded even if the test later destroys it, so endScreens cancels its timer anyway.
        started.add(controller.get());
        return controller;
    }

    private static NavigationBar bar(Activity activity) {
        // navigationBar is private, so it is read by reflection.
        return ReflectionHelpers.getField(activity, "navigationBar");
    }

    private static View row(ListView list, int position) {
        // The 100 ms of clock let the list lay out its rows before a child is looked up.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        View child = list.getChildAt(position);
        // getChildAt counts on-screen children, so it matches the position only when the list
        // starts at row 0. When that child is missing, the row is built from the adapter and is
        // not attached to the list.
        return child != null ? child : list.getAdapter().getView(position, null, list);
    }
}
