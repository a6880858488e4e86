package co.norrorel.shipperclient;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;
import co.norrorel.shipperclient.activities.FillInPlaceActivity;
import co.norrorel.shipperclient.activities.LoginActivity;
import co.norrorel.shipperclient.activities.OrderDetailActivity;
import co.norrorel.shipperclient.constant.ShipperPrefs;
import co.norrorel.shipperclient.request.RequestSender;
import co.norrorel.shipperclient.views.views.AddressPicker;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app under Robolectric against the replacement server that TestApp starts. */
@RunWith(RobolectricTestRunner.class)
public abstract class ShipperTestBase {
    /**
     * Each opened activity maps to the intent that started it, which handBack returns with the
     * result.
     */
    private final Map<Activity, Intent> requests = new HashMap<Activity, Intent>();

    /**
     * Ends the test as the process would end: the activities are destroyed (their timers stop)
     * and the requests in flight answer now, not in the middle of the next test's start.
     */
    @After
    public void endActivities() {
        // A copy keeps the loop valid if destroying an activity changes the stack.
        for (Object activity : new ArrayList(App.getActivityStack())) {
            if (!((Activity) activity).isDestroyed()) {
                InstrumentationRegistry.getInstrumentation().callActivityOnDestroy((Activity) activity);
            }
        }
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Requests still running would otherwise answer during the next test.
                return ((List) ReflectionHelpers.getStaticField(RequestSender.class, "running")).isEmpty();
            }
        });
    }

    protected static BackendServer server() {
        return TestApp.server;
    }

    /** Runs the main looper until the condition holds; requests answer on other threads. */
    protected static void waitFor(Callable<Boolean> condition) {
        // The limit is 15 seconds of wall time, since responses come from real threads.
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                // Idling first runs the callbacks other threads posted before the condition is
                // checked.
                ShadowLooper.idleMainLooper();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            // A throwing condition, or an interrupted sleep, fails the test at once.
            throw new AssertionError(e);
        }
        fail("condition not met in time");
    }

    /** Waits until the latest toast shows this text. */
    protected static void waitForToast(final String text) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Logs in through the login screen with the code the server sent by SMS. */
    protected static void login(String phone) {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        setText(login, R.id.fragment_login_et_user_phone, phone);
        login.findViewById(R.id.fragment_login_btn_get_captcha).performClick();
        final String p = phone;
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The server records the code once the request for one reaches it.
                return server().lastSmsCode(p) != null;
            }
        });
        setText(login, R.id.fragment_login_et_captcha, server().lastSmsCode(phone));
        login.findViewById(R.id.fragment_login_btn_login).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Login counts only when the saved state also holds a shipper id.
                return ShipperPrefs.isLoggedIn() && !"".equals(ShipperPrefs.getShipperId());
            }
        });
    }

    /**
     * Calls the server as the logged-in user would (form POST with the saved token) and returns
     * the envelope's data; a refused call fails the test with the server's message.
     */
    protected static Object api(String path, String... params) {
        try {
            StringBuilder form = new StringBuilder("token=" + URLEncoder.encode(ShipperPrefs.getShipperToken(), "UTF-8"));
            // Params come as name and value pairs. An odd count runs past the end and fails the
            // test.
            for (int i = 0; i < params.length; i += 2) {
                form.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server().getPort() + path).openConnection();
            c.setDoOutput(true);
            c.getOutputStream().write(form.toString().getBytes("UTF-8"));
            // The "\A" delimiter reads the whole body as one token. An empty body gives "", which
            // JSONObject rejects.
            Scanner in = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A");
            JSONObject envelope = new JSONObject(in.hasNext() ? in.next() : "");
            if (envelope.getInt("code") != 0) {
                // fail throws an Error, which the catch below does not take, so the server's
                // message reaches the report.
                fail(path + ": " + envelope.optString("msg"));
            }
            // This is null when the envelope has no data.
            return envelope.opt("data");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The logged-in user places an order in 北京市 (小面包车, now, shipper pays, one drop-off). */
    protected static int placeOrder() {
        String consignees = "[{\"consigneeOrder\":0,\"consigneeAddress\":\"北京西站\",\"addressDetail\":\"北京市丰台区莲花池东路118号\","
                + "\"addressOptional\":\"\",\"lngAndLat\":\"116.321367,39.894905\",\"consignee\":\"李四\","
                + "\"consigneePhone\":\"13912345678\",\"consigneeId\":\"0\"}]";
        // The id may parse as any Number, so it is taken as its int value.
        return ((Number) api("/order/create", "shipperAddress", "悠唐购物中心", "shipperAddressDetail", "北京市朝阳区三丰北里2号",
                "shipperAddressOptional", "", "lngAndLat", "116.4436,39.9219", "shipper", "张三", "shipperPhone", "13800138000",
                "shipperAddressId", "0", "orderType", "1", "orderConsignee", consignees, "vehicleType", "2", "payType", "13",
                "preDistance", "12.50", "prePrice", "60.50", "cityCode", "010", "travelSecond", "1500")).intValue();
    }

    /** The order as the server keeps it. */
    protected static JSONObject serverOrder(int orderId) {
        return (JSONObject) api("/order/detail", "orderId", String.valueOf(orderId));
    }

    /** An order of the logged-in user that the driver grabbed and was chosen for (status 2). */
    protected static int chosenOrder(int driverId) {
        int orderId = placeOrder();
        server().driverGrab(orderId, driverId);
        // The driver must have grabbed the order before it can be chosen.
        api("/order/chooseDriver/v105", "orderId", String.valueOf(orderId), "driverId", String.valueOf(driverId));
        return orderId;
    }

    /** An order of the logged-in user that the chosen driver has picked up (status 4). */
    protected static int pickedUpOrder(int driverId) {
        int orderId = chosenOrder(driverId);
        server().driverPickUp(orderId);
        return orderId;
    }

    /** The order's detail screen, once it shows the order and its driver. */
    protected static OrderDetailActivity openDetail(int orderId, int driverId) {
        final OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("orderId", orderId).putExtra("driverId", driverId)).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Both texts filled means the order and its driver have loaded.
                return text(detail, R.id.order_number_tv).length() > 0 && text(detail, R.id.driver_name_textview).length() > 0;
            }
        });
        return detail;
    }

    /** A tap, then the time until the next one (the click listeners ignore taps in the same frame). */
    protected static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static void setText(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    /** Waits until the activity finishes, moving the clock on by a frame each round (frames may be paused). */
    protected static void waitForFinish(final Activity activity) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Each round moves the clock 16 ms, about one frame.
                ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
                return activity.isFinishing();
            }
        });
    }

    /** Opens the screen that the activity started for a result with this request code. */
    protected <T extends Activity> T open(Activity from, int requestCode, Class<T> type) {
        // This takes the start request from the queue, so each one can be opened once only.
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(type.getName(), request.intent.getComponent().getClassName());
        // A fragment's request carries its own code in the low 16 bits.
        assertEquals(requestCode, request.requestCode & 0xffff);
        T opened = Robolectric.buildActivity(type, request.intent).setup().get();
        requests.put(opened, request.intent);
        return opened;
    }

    /** Hands the finished screen's result back to the screen that opened it. */
    protected void handBack(Activity to, Activity finished) {
        // Idling first lets a posted finish() run before the check.
        ShadowLooper.idleMainLooper();
        assertTrue(finished.isFinishing());
        shadowOf(to).receiveResult(requests.get(finished), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /** The place form from a row or 添加: a POI by keyword (none keeps the row's, and its phone), name and phone. */
    protected void fillPlace(Activity from, View trigger, int requestCode, String keyword, String name, String phone) {
        trigger.performClick();
        ShadowLooper.idleMainLooper();
        FillInPlaceActivity fill = open(from, requestCode, FillInPlaceActivity.class);
        // A null keyword skips the picker and keeps the row's place and phone.
        if (keyword != null) {
            click(fill, R.id.address_ll);
            AddressPicker picker = open(fill, 1052, AddressPicker.class);
            setText(picker, R.id.popup_window_search_address_edittext, keyword);
            ShadowLooper.idleMainLooper();
            ((ListView) picker.findViewById(R.id.popup_window_search_address_listview)).performItemClick(null, 0, 0);
            handBack(fill, picker);
            setText(fill, R.id.phone_edittext, phone);
        }
        setText(fill, R.id.name_edittext, name);
        click(fill, R.id.confirm_button);
        handBack(from, fill);
    }

    /** Destroys the fragment's view and makes a new one, as a pager or the back stack does; the fragment stays. */
    protected static void newView(Activity host, Object fragment) {
        FragmentManager fragments = ((FragmentActivity) host).getSupportFragmentManager();
        // commitNow runs at once. Detach destroys the view and attach makes a new one.
        fragments.beginTransaction().detach((Fragment) fragment).commitNow();
        fragments.beginTransaction().attach((Fragment) fragment).commitNow();
    }

    /** The activity the app started last, created and resumed. */
    protected static Activity startedActivity(Activity from) {
        // This takes the activity start from the queue. An activity with none queued gives a null
        // intent here.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(intentClass(intent), intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> intentClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
