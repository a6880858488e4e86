/*
 * Robolectric tests that walk an order from the main page to the server: the places, vehicle, time
 * and payer, the estimate, then the preview with cargo, extra services and route optimisation, and
 * the submit. Screens are started for a result and opened with open, and their answers are passed
 * back with handBack or receiveResult. After each change, waitForLoading waits for the main page's
 * progress dialog to close before the new estimate is read. Expected prices come from the server's
 * own estimate endpoint (serverPrice) rather than fixed amounts, so the app's figures are checked
 * against the server's rules. Tests that change the default locale or time zone restore it in a
 * finally block, and the @After hook resets location state so each test locates afresh.
 */
package co.norrorel.shipperclient;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import co.norrorel.shipperclient.activities.CargoDetailActivity;
import co.norrorel.shipperclient.activities.FillInPlaceActivity;
import co.norrorel.shipperclient.activities.OptimizeActivity;
import co.norrorel.shipperclient.activities.OrderExtraActivity;
import co.norrorel.shipperclient.activities.WaitAndSelectDriverActivity;
import co.norrorel.shipperclient.model.CurrentOrder;
import co.norrorel.shipperclient.views.module.mainpage.MainPageActivity;
import co.norrorel.shipperclient.views.module.mainpage.MainPagePresenter;
import co.norrorel.shipperclient.views.module.selectcity.SelectCityActivity;
import co.norrorel.shipperclient.views.views.AddressPicker;
import co.norrorel.shipperclient.views.views.PopupFrameWindow;
import co.norrorel.shipperclient.views.views.TimePickerView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.core.PoiItem;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Properties;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Placing an order from the main page: city, places, vehicle, time, payer, estimate, preview, submit. */
public class OrderJobTest extends ShipperTestBase {

    @After
    public void locateAfresh() {
        // This undoes any location fix a test set (one fixes 廊坊市) and clears the presenter's
        // static cached location, so the next main page has to locate again.
        AMapLocationClient.setFixForTest(null);
        ReflectionHelpers.setStaticField(MainPagePresenter.class, "lastLocation", null);
    }

    @Test
    public void placesComeFromSavedAddressesAndThePoiSearchBetweenTwoAndFifteen() {
        login("13900000802");
        placeOrder();
        MainPageActivity main = mainPage();
        ViewGroup rows = rows(main);
        // Row 0 is the located start, labelled with the place found at the location.
        assertEquals("我的位置(悠唐购物中心)", rowText(rows, 0));

        // A saved address (from the order above).
        rows.getChildAt(1).performClick();
        FillInPlaceActivity fill = open(main, 1055, FillInPlaceActivity.class);
        final ListView saved = (ListView) fill.findViewById(R.id.commonly_used_listview);
        // The saved addresses load after the screen opens; the list turns visible once they have
        // arrived.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return saved.getVisibility() == View.VISIBLE;
            }
        });
        // The position is offset by the header count, so this clicks the first saved address
        // whatever headers the list has.
        saved.performItemClick(null, saved.getHeaderViewsCount(), 0);
        click(fill, R.id.confirm_button);
        handBack(main, fill);
        assertEquals("北京西站", rowText(rows, 1));

        // Nearby places (location first), then a satellite city's by keyword.
        click(main, R.id.add_place_ll);
        fill = open(main, 1054, FillInPlaceActivity.class);
        click(fill, R.id.address_ll);
        AddressPicker picker = open(fill, 1052, AddressPicker.class);
        final ListView found = (ListView) picker.findViewById(R.id.popup_window_search_address_listview);
        final ViewGroup chips = (ViewGroup) picker.findViewById(R.id.flow_satellites);
        TextView search = (TextView) picker.findViewById(R.id.popup_window_search_address_edittext);
        // Setting and then clearing the keyword passes the text listener an empty keyword.
        search.setText("国贸");
        search.setText("");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The wait ends only when both the three satellite chips and the eight nearby
                // places have arrived.
                return chips.getChildCount() == 3 && found.getAdapter().getCount() == 8;
            }
        });
        assertEquals("悠唐购物中心", poiTitle(found, 0));
        // A search that fails (no network: no result, code 1804) leaves the list as it was.
        picker.onPoiSearched(null, 1804);
        assertEquals(8, found.getAdapter().getCount());
        // Choosing the third chip searches in that satellite city, so the keyword 站 yields 天津站
        // first.
        chips.getChildAt(2).performClick();
        search.setText("站");
        // Idling the main looper lets the search result reach the list before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals("天津站", poiTitle(found, 0));
        found.performItemClick(null, 0, 0);
        handBack(fill, picker);
        click(fill, R.id.confirm_button);
        handBack(main, fill);
        assertEquals("天津站", rowText(rows, 2));

        // Stops can be removed, never below two rows, and added up to 15 places.
        View delete = rows.getChildAt(1).findViewById(R.id.layout_extra_shipping_place_delete_button);
        delete.performClick();
        // Removing row 1 shifts 天津站 up into its place; with only two rows left, that row's delete
        // button is hidden.
        assertEquals("天津站", rowText(rows, 1));
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(delete.getId()).getVisibility());

        // The result 天津站 came back with is reused to add places without filling the screen in each
        // time.
        Intent tianjin = shadowOf(fill).getResultIntent();
        // Two rows plus 13 additions make the 15-row limit.
        for (int i = 0; i < 13; i++) {
            click(main, R.id.add_place_ll);
            shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, tianjin);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(15, rows.getChildCount());
        // The next started intent is noted here; at the limit the click starts nothing new, so the
        // queue still peeks the same object afterwards.
        Intent last = shadowOf(main).peekNextStartedActivity();
        click(main, R.id.add_place_ll);
        waitForToast("已达到送货点上限");
        assertSame(last, shadowOf(main).peekNextStartedActivity());
    }

    @Test
    public void theOrderWithItsEstimateCargoExtrasAndOptimisedRouteReachesTheServer() throws Exception {
        login("13900000803");
        MainPageActivity main = mainPage();
        quote(main, "张三");
        // The consignee pays; the new user's 10元 coupon is taken off.
        click(main, R.id.pay_type_ll);
        ((ListView) popup(main).getContentLayout().getChildAt(0)).performItemClick(null, 1, 1);
        confirmPopup(main);
        assertEquals("收货人支付", text(main, R.id.payment_type_textview));
        // The route distance the app measured is read from its private field, so the server can
        // price the same distance; the app's figure is that price less the 10元 coupon.
        float twoPlaces = ReflectionHelpers.<Float>getField(main, "distance");
        assertEquals(money(serverPrice(twoPlaces + "", 1) - 10), text(main, R.id.cost_textview));

        // With a second stop the shipper pays.
        fillPlace(main, main.findViewById(R.id.add_place_ll), 1054, "北京站", "王五", "13812345678");
        waitForLoading(main);
        assertEquals("发货人支付", text(main, R.id.payment_type_textview));
        float threePlaces = ReflectionHelpers.<Float>getField(main, "distance");
        double price = serverPrice(threePlaces + "", 2);
        assertEquals(money(price - 10), text(main, R.id.cost_textview));

        click(main, R.id.cost_ll);
        Activity cost = startedActivity(main);
        assertEquals(money(price - 10), text(cost, R.id.total_price_tv));
        click(cost, R.id.navigation_bar_view_right_item);
        WebView fees = (WebView) startedActivity(cost).findViewById(R.id.webview);
        // The fee rules page is opened for the order's city code.
        assertTrue(shadowOf(fees).getLastLoadedUrl().endsWith("/u/html/price.html?cityCode=010"));

        // Preview, cargo, and extras handed to the adb bridge as the page's script does.
        click(main, R.id.confirm_button);
        Activity preview = startedActivity(main);
        click(preview, R.id.cargo_detail_ll);
        CargoDetailActivity cargo = open(preview, 1047, CargoDetailActivity.class);
        click(cargo, R.id.ll_cargo_type);
        // The first pickItem chooses the cargo type, and the second one, after the price row is
        // clicked, chooses the value range.
        pickItem(1);
        click(cargo, R.id.ll_cargo_price);
        pickItem(1);
        ((SeekBar) cargo.findViewById(R.id.volume_bar)).setProgress(60);
        ((TextView) cargo.findViewById(R.id.extra_text)).setText("易碎");
        click(cargo, R.id.btn_confirm);
        handBack(preview, cargo);
        // The volume bar's progress of 60 shows as 1.5方 in the summary.
        assertEquals("家具家电 1000-3000元 1.5方", text(preview, R.id.cargo_detail_textview));
        click(preview, R.id.extra_service_ll);
        OrderExtraActivity extra = open(preview, 1046, OrderExtraActivity.class);
        WebView page = (WebView) extra.findViewById(R.id.extra_webView);
        Object adb = shadowOf(page).getJavascriptInterface("adb");
        // The bridge's call method is found by reflection; setAccessible allows the call even if
        // the bridge class is not public.
        Method call = adb.getClass().getMethod("call", String.class);
        call.setAccessible(true);
        // 搬运 50 + 3 floors at 10 + 20 offered: 100.
        call.invoke(adb, "{\"id\":0,\"orderId\":0,\"upstairsNum\":3,\"checkNum\":0,\"extraPrice\":20,\"total\":100,"
                + "\"remarks\":\"小费\",\"isMove\":1,\"isUpstairs\":1,\"isCheck\":0,\"isReceipt\":1,\"isFollow\":0}");
        handBack(preview, extra);
        // The extras total of 100 is added on top of the coupon-reduced estimate.
        assertEquals(money(price - 10 + 100), text(preview, R.id.cost_textview));

        // Optimising puts 北京站 first; the shorter route is estimated again.
        click(preview, R.id.optimize);
        OptimizeActivity optimize = open(preview, 1050, OptimizeActivity.class);
        // Idling lets the optimised route finish and fill in its description.
        ShadowLooper.idleMainLooper();
        // The description begins with the distance before optimisation, formatted to two decimals
        // like money().
        assertTrue(text(optimize, R.id.tv_optimize_desc).startsWith("线路优化前" + money(threePlaces) + "公里，优化后"));
        click(optimize, R.id.btn_confirm);
        handBack(preview, optimize);
        final View optimizeRow = preview.findViewById(R.id.optimize);
        // The optimise row becomes disabled once the optimised route has been applied to the
        // preview.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !optimizeRow.isEnabled();
            }
        });
        // The optimised distance is read from CurrentOrder and priced again with the same 2 stops.
        double shorter = CurrentOrder.getInstance().getPreDistance();
        assertTrue(shorter < threePlaces);
        price = serverPrice(shorter + "", 2);
        assertEquals(money(price - 10 + 100), text(preview, R.id.cost_textview));

        // The server holds the order as chosen.
        click(preview, R.id.confirm_button);
        JSONObject order = submitted(preview);
        // Several fields are joined into one string, so a single failure shows all of them
        // together.
        assertEquals("2 13 张三 13900000803", order.getInt("vehicleType") + " " + order.getInt("payType") + " "
                + order.getString("shipper") + " " + order.getString("shipperPhone"));
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // The shipper time is sent as tomorrow's date in yyyy-MM-dd format followed by 10:00.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(tomorrow.getTime()) + " 10:00", order.getString("shipperTime"));
        JSONObject first = order.getJSONArray("consignees").getJSONObject(0);
        assertEquals("北京站 王五", first.getString("consigneeAddress") + " " + first.getString("consignee"));
        // prePrice is the server estimate before the coupon and without the extras total.
        assertEquals(price, order.getDouble("prePrice"), 0.001);
        assertEquals("2 1000-3000元 1.5 易碎", order.getInt("goodsType") + " " + order.getString("goodsPrice") + " "
                + order.getDouble("goodsVolume") + " " + order.getString("orderRemark"));
        JSONObject services = order.getJSONObject("orderServer");
        // The extras from the bridge call arrive as the order's orderServer object.
        assertEquals("1 3 20.0 小费 true", services.getInt("isMove") + " " + services.getInt("upstairsNum") + " "
                + services.getDouble("extraPrice") + " " + services.getString("remarks") + " " + order.getBoolean("orderAttach3"));
    }

    @Test
    public void theChecksShowTheirMessagesAndAnUnservedCityLeadsToTheCityList() {
        login("13900000804");
        MainPageActivity main = mainPage();
        ViewGroup rows = rows(main);

        // The start place needs a phone.
        rows.getChildAt(0).performClick();
        // The start place already has its values filled in; clearing the phone makes its confirm
        // show the phone check.
        FillInPlaceActivity fill = open(main, 1055, FillInPlaceActivity.class);
        ((TextView) fill.findViewById(R.id.phone_edittext)).setText("");
        click(fill, R.id.confirm_button);
        waitForToast("请填写手机号码");

        // Confirm, disabled without a vehicle, pressed anyway.
        fillPlace(main, rows.getChildAt(1), 1055, "国贸", "李四", "");
        waitForLoading(main);
        // With no vehicle chosen, confirm is disabled; the click below still leads to the vehicle
        // message.
        assertFalse(main.findViewById(R.id.confirm_button).isEnabled());
        click(main, R.id.confirm_button);
        waitForToast("请选择车型");
        pickVehicle(main);

        // 00:00 today has passed, so it is less than 40 minutes ahead at any hour.
        click(main, R.id.time_ll);
        TimePickerView time = (TimePickerView) popup(main).getContentLayout().getChildAt(0);
        // Date index 1 is today; the hour and minute are then set straight to 00:00.
        turn(time, R.id.pop_content_pick_time_date, 1);
        ((NumberPicker) time.findViewById(R.id.pop_content_pick_time_line_hour)).setValue(0);
        ((NumberPicker) time.findViewById(R.id.pop_content_pick_time_line_minute)).setValue(0);
        confirmPopup(main);
        click(main, R.id.confirm_button);
        waitForToast("预约时间失效，请重新选择时间");

        // Switching to the located 廊坊市, not served, opens the city list.
        Properties langfang = new Properties();
        langfang.setProperty("city", "廊坊市");
        langfang.setProperty("cityCode", "0316");
        AMapLocationClient.setFixForTest(langfang);
        // The cached location is cleared so the new main page takes the fixed one.
        ReflectionHelpers.setStaticField(MainPagePresenter.class, "lastLocation", null);
        final MainPageActivity moved = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("定位到您所在的城市为廊坊市，是否需要切换城市？", shadowOf(dialog).getMessage().toString());
        // The user answers once the city list has arrived.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The dialog appears before the city list has loaded; the positive button is
                // pressed only once cityList is set, so the served check can run.
                return ReflectionHelpers.getField(moved.presenter, "cityList") != null;
            }
        });
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.showedToast("当前城市暂不提供服务");
            }
        });
        // The title stays at the located city even though it is not served.
        assertEquals("廊坊市", text(moved, R.id.navigation_bar_view_center_button));

        // A served city chosen there replaces it, with its vehicles.
        SelectCityActivity select = open(moved, 1053, SelectCityActivity.class);
        final ListView list = (ListView) select.findViewById(R.id.hot_city_list_view);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The hot-city list has three entries once loaded; item 1 is 上海市, which has four
                // vehicles.
                return list.getAdapter().getCount() == 3;
            }
        });
        list.performItemClick(null, 1, 1);
        handBack(moved, select);
        waitFor(vehiclesOf(moved, 4));
        assertEquals("上海市", text(moved, R.id.navigation_bar_view_center_button));
    }

    @Test
    public void aRouteIsMeasuredWhereTheDecimalSeparatorIsAComma() throws Exception {
        Locale locale = Locale.getDefault();
        // With the German locale, decimals format with commas; the test checks that the route is
        // still measured and priced.
        Locale.setDefault(Locale.GERMANY);
        try {
            login("13900000805");
            MainPageActivity main = mainPage();
            quote(main, "张三");
            float distance = ReflectionHelpers.<Float>getField(main, "distance");
            assertTrue(distance > 0);
            // money() always uses Locale.US, so the screen's comma is turned into a dot before
            // comparing.
            assertEquals(money(serverPrice(distance + "", 1) - 10), text(main, R.id.cost_textview).replace(',', '.'));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void todayTheTimeStopsOnlyBelowTheEarliestHourAndMinute() {
        TimeZone zone = TimeZone.getDefault();
        // A zone where it is now between 08:00 and 08:30: the earliest time today is 09:10, 09:20 or 09:30.
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // This is the offset in minutes that puts local time between 08:00 and 08:29; for example,
        // at 14:45 UTC it is 480 − 840 − 30 = −390, giving GMT-06:30, where the local time is
        // 08:15.
        int offset = 8 * 60 - utc.get(Calendar.HOUR_OF_DAY) * 60 - (utc.get(Calendar.MINUTE) >= 30 ? 30 : 0);
        // Offsets below −12:00 are wrapped a day forward; for example, at 21:00 UTC −780 becomes
        // 660, or GMT+11:00, where it is 08:00 on the next day.
        offset = offset < -12 * 60 ? offset + 24 * 60 : offset;
        // Locale.US keeps the digits in the zone ID ASCII, so the ID is "GMT+hh:mm" or
        // "GMT-hh:mm".
        TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.US, "GMT%s%02d:%02d", offset < 0 ? "-" : "+",
                Math.abs(offset) / 60, Math.abs(offset) % 60)));
        try {
            TimePickerView time = new TimePickerView(RuntimeEnvironment.getApplication());
            NumberPicker hour = (NumberPicker) time.findViewById(R.id.pop_content_pick_time_line_hour);
            NumberPicker minute = (NumberPicker) time.findViewById(R.id.pop_content_pick_time_line_minute);
            // Date index 1 is today; the picker then starts at the earliest allowed hour and
            // minute, which is read as the floor.
            turn(time, R.id.pop_content_pick_time_date, 1);
            int earliest = minute.getValue();
            assertEquals(9, hour.getValue());
            // Turning up to 23 and back to 20 keeps 20, since it is above the earliest hour;
            // turning to 5 stops at 9.
            turn(time, R.id.pop_content_pick_time_line_hour, 23);
            turn(time, R.id.pop_content_pick_time_line_hour, 20);
            assertEquals(20, hour.getValue());
            turn(time, R.id.pop_content_pick_time_line_hour, 5);
            assertEquals(9, hour.getValue());
            // Within hour 9, the minute steps from 5 down to 4 and stays there, but turning to 0
            // stops at the earliest minute read above.
            turn(time, R.id.pop_content_pick_time_line_minute, 5);
            turn(time, R.id.pop_content_pick_time_line_minute, 4);
            assertEquals(4, minute.getValue());
            turn(time, R.id.pop_content_pick_time_line_minute, 0);
            assertEquals(earliest, minute.getValue());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** The located start to 中关村, 小面包车, tomorrow 10:00 (no night fee whatever the hour). */
    private void quote(MainPageActivity main, String shipper) {
        ViewGroup rows = rows(main);
        fillPlace(main, rows.getChildAt(0), 1055, null, shipper, null);
        waitForLoading(main);
        fillPlace(main, rows.getChildAt(1), 1055, "中关村", "李四", "13912345678");
        waitForLoading(main);
        pickVehicle(main);
        click(main, R.id.time_ll);
        TimePickerView time = (TimePickerView) popup(main).getContentLayout().getChildAt(0);
        // Date index 2 is tomorrow, shown as 明天.
        turn(time, R.id.pop_content_pick_time_date, 2);
        turn(time, R.id.pop_content_pick_time_line_hour, 10);
        confirmPopup(main);
        assertEquals("明天 10:00", text(main, R.id.time_text_view));
    }

    private static void pickVehicle(MainPageActivity main) {
        click(main, R.id.vehicle_type_ll);
        ((ListView) popup(main).getContentLayout().findViewById(R.id.pop_content_vehicle_list_list_view)).performItemClick(null, 1, 1);
        confirmPopup(main);
        assertEquals("小面包车", text(main, R.id.vehicle_type_text_view));
    }

    /** As a swipe does: the value, and the listener told. */
    private static void turn(TimePickerView time, int pickerId, int value) {
        NumberPicker picker = (NumberPicker) time.findViewById(pickerId);
        int old = picker.getValue();
        picker.setValue(value);
        // NumberPicker.setValue does not call its change listener, so the picker view is told of
        // the old and new values here, as a swipe would tell it.
        time.onValueChange(picker, old, value);
    }

    private static PopupFrameWindow popup(MainPageActivity main) {
        // The popup is the activity's private popupPanel; asserting that it is showing makes a
        // popup that did not open fail here.
        PopupFrameWindow popup = ReflectionHelpers.getField(main, "popupPanel");
        assertTrue(popup.isShowing());
        return popup;
    }

    /** The popup's 确定, then the estimate it asks for. */
    private static void confirmPopup(MainPageActivity main) {
        popup(main).getConfirmButton().performClick();
        // Confirming a popup choice triggers a new estimate, so this waits until it has finished.
        waitForLoading(main);
    }

    private static void waitForLoading(MainPageActivity main) {
        // The dialog is read once and polled until it is hidden; if it is not showing at all, the
        // wait ends at once.
        final Dialog loading = ReflectionHelpers.getField(main, "progressDialog");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !loading.isShowing();
            }
        });
    }

    /** The server's order, once the waiting screen is opened for it. */
    private static JSONObject submitted(final Activity preview) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Intent next = shadowOf(preview).peekNextStartedActivity();
                return WaitAndSelectDriverActivity.class.getName().equals(next.getComponent().getClassName());
            }
        });
        // The submitted order's id is taken from the intent that opens the waiting screen and is
        // looked up on the server.
        return serverOrder(shadowOf(preview).peekNextStartedActivity().getIntExtra("orderId", 0));
    }

    /** The server's own estimate, before the coupon, of the distance the app sends: 小面包车 in 北京市 tomorrow at 10:00. */
    private static double serverPrice(String km, int stops) throws JSONException {
        // The fixed parameters match quote(): city code 010, vehicle type 2, the next day at
        // 10:00; only the distance and the stop count vary.
        return ((JSONObject) api("/order/estimatePrice", "cityCode", "010", "vehicleType", "2", "distance", km,
                "middleStation", String.valueOf(stops), "orderType", "2", "plusDay", "1", "hour", "10", "minute", "0")).getDouble("price");
    }

    private static String money(double value) {
        // The format is two decimals with a dot in any default locale; for example, 57.5 gives
        // "57.50".
        return String.format(Locale.US, "%.2f", value);
    }

    private static void pickItem(int position) {
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, position, position);
        ShadowLooper.idleMainLooper();
    }

    private static MainPageActivity mainPage() {
        // The cached location is cleared so the main page locates again; it is ready when the
        // city's six vehicles have loaded and the title shows 北京市.
        ReflectionHelpers.setStaticField(MainPagePresenter.class, "lastLocation", null);
        MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        waitFor(vehiclesOf(main, 6));
        assertEquals("北京市", text(main, R.id.navigation_bar_view_center_button));
        return main;
    }

    /** The city's vehicles have come. */
    private static Callable<Boolean> vehiclesOf(final Activity main, final int count) {
        return new Callable<Boolean>() {
            public Boolean call() {
                // The count of the activity's private vehicle adapter shows whether the city's
                // vehicles have loaded.
                return ReflectionHelpers.<Adapter>getField(main, "vehicleAdapter").getCount() == count;
            }
        };
    }

    private static String poiTitle(ListView list, int position) {
        // Items in the search list are PoiItems, and their titles are the place names shown.
        return ((PoiItem) list.getAdapter().getItem(position)).getTitle();
    }

    private static ViewGroup rows(Activity main) {
        return (ViewGroup) main.findViewById(R.id.extra_place_ll);
    }

    private static String rowText(ViewGroup rows, int index) {
        return ((TextView) rows.getChildAt(index).findViewById(R.id.layout_extra_shipping_place_address_textview)).getText().toString();
    }
}
