/*
 * Drives the route manager, route editor, fixed-route order screen and limit screen under
 * Robolectric, and checks their lists and results against what the server's API returns through
 * api. Private fields such as the route fragments, their list views and the main page's navigation
 * bar are reached with ReflectionHelpers. Helpers then compare row names, in order, with server
 * line names, polling through waitFor until they match. The route tests change the account's
 * server-side lines and remove what they add. pullUp imitates a finger drag at the end of a list
 * to trigger the next page.
 */
package co.norrorel.shipperclient;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import co.norrorel.shipperclient.activities.FixedRouteFireActivity;
import co.norrorel.shipperclient.activities.LimitActivity;
import co.norrorel.shipperclient.activities.RouteEditActivity;
import co.norrorel.shipperclient.activities.RouteManagerActivity;
import co.norrorel.shipperclient.activities.WaitAndSelectDriverActivity;
import co.norrorel.shipperclient.utils.TextUtil;
import co.norrorel.shipperclient.views.module.mainpage.MainPageActivity;
import co.norrorel.shipperclient.views.module.mainpage.MainPagePresenter;
import co.norrorel.shipperclient.views.views.NavigationBar;
import co.norrorel.shipperclient.views.views.TimePickerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RouteLimitJobTest extends ShipperTestBase {

    @Test
    public void commonRoutesAreAddedListedEditedDeletedAndUsed() throws Exception {
        login("13800000001");
        // lastLocation is static, so a location left by an earlier test in the same JVM would
        // otherwise carry into this main page.
        ReflectionHelpers.setStaticField(MainPagePresenter.class, "lastLocation", null);
        final ActivityController<MainPageActivity> mainPage = Robolectric.buildActivity(MainPageActivity.class).setup();
        final NavigationBar bar = ReflectionHelpers.getField(mainPage.get(), "navigationBar");
        // Once the profile and the located city's vehicles are in, the right item offers the routes.
        waitFor(new Callable<Boolean>() {
            // Both conditions must hold before the right item is clicked, since the item only says
            // 常用路线 once the page is ready.
            public Boolean call() {
                android.widget.Adapter vehicles = ReflectionHelpers.getField(mainPage.get(), "vehicleAdapter");
                return vehicles.getCount() > 0 && "常用路线".equals(bar.rightItem.getText().toString());
            }
        });
        bar.rightItem.performClick();
        RouteManagerActivity manager = (RouteManagerActivity) startedActivity(mainPage.get());
        ListView list = routeList(manager, 0);
        // Rows must equal the server's line names in the same order before anything is added.
        waitForRows(list, serverLineNames());

        // Adding: saving waits for two places, then for a name.
        click(manager, R.id.view_add);
        RouteEditActivity edit = open(manager, 1047, RouteEditActivity.class);
        assertEquals("新增常用线路", text(edit, R.id.tv_title));
        // Confirm stays disabled until both the shipping place and the first receiving place are
        // filled.
        assertFalse(edit.findViewById(R.id.btn_confirm_extra).isEnabled());
        ViewGroup places = (ViewGroup) edit.findViewById(R.id.ll_place_container);
        fillPlace(edit, places.getChildAt(0), 1055, "悠唐", "王经理", "13800000001");
        assertFalse(edit.findViewById(R.id.btn_confirm_extra).isEnabled());
        // The second place has an empty phone, and that is still enough to enable confirm.
        fillPlace(edit, places.getChildAt(1), 1055, "国贸", "李四", "");
        assertTrue(edit.findViewById(R.id.btn_confirm_extra).isEnabled());
        // Saving without a route name only shows a toast; the editor stays open for the name.
        click(edit, R.id.btn_confirm_extra);
        waitForToast("请输入线路名");
        setText(edit, R.id.et_route_name, "总部到国贸");
        click(edit, R.id.btn_confirm_extra);
        waitForFinish(edit);
        handBack(manager, edit);
        waitForToast("已添加线路");
        assertTrue(rowNames(list).contains("总部到国贸"));
        JSONObject added = serverLine("总部到国贸");
        // The server holds the full address of each place, not the short text typed into it.
        assertEquals("悠唐购物中心", added.getString("shipperAddress"));
        assertEquals("国贸商城", added.getJSONArray("consignees").getJSONObject(0).getString("consigneeAddress"));

        // Editing the listed route (a new visit lists it with the server's id).
        manager = Robolectric.buildActivity(RouteManagerActivity.class).setup().get();
        // A fresh manager reloads the list from the server, so the new row carries its server id
        // for the edit.
        list = routeList(manager, 0);
        waitForRows(list, serverLineNames());
        // The same index is reused after the rename, since the edited route keeps its place in the
        // list.
        int at = rowNames(list).indexOf("总部到国贸");
        longPress(list, at);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        edit = open(manager, 1046, RouteEditActivity.class);
        assertEquals("修改常用线路", text(edit, R.id.tv_title));
        assertEquals("总部到国贸", text(edit, R.id.et_route_name));
        setText(edit, R.id.et_route_name, "总部到国贸商城");
        click(edit, R.id.btn_confirm_extra);
        waitForFinish(edit);
        handBack(manager, edit);
        assertEquals("总部到国贸商城", rowNames(list).get(at));
        // The same id before and after shows the edit updated the existing line instead of adding
        // one.
        assertEquals(added.getInt("id"), serverLine("总部到国贸商城").getInt("id"));

        // Using a route fills the main page's places.
        list.performItemClick(row(list, at), at + list.getHeaderViewsCount(), 0);
        Intent use = shadowOf(manager).getNextStartedActivity();
        assertEquals(MainPageActivity.class.getName(), use.getComponent().getClassName());
        // The main page is a single task: the route comes to the open one.
        mainPage.newIntent(use);
        // Two rows: the route's shipping place and its one receiving place.
        ViewGroup rows = (ViewGroup) mainPage.get().findViewById(R.id.extra_place_ll);
        assertEquals(2, rows.getChildCount());
        assertEquals("悠唐购物中心", placeText(rows, 0));
        assertEquals("国贸商城", placeText(rows, 1));

        // Deleting it, after a confirmation.
        longPress(list, at);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定删除此常用线路吗", shadowOf(confirm).getMessage().toString());
        // The positive button sends the delete; the row only disappears after the server answers,
        // hence the wait.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        final ListView shown = list;
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !rowNames(shown).contains("总部到国贸商城");
            }
        });
        assertFalse(serverLineNames().contains("总部到国贸商城"));
    }

    @Test
    public void aRouteDeletedElsewhereIsNotSavedAgain() throws Exception {
        login("13800000001");
        api("/line/save", "line", "{\"id\":0,\"lineName\":\"临时线路\",\"cityCode\":\"010\",\"shipperAddress\":\"工体北路8号\","
                + "\"shipperLngLat\":\"116.4436,39.9219\",\"consignees\":[{\"consigneeAddress\":\"中关村大街27号\",\"lngAndLat\":\"116.3312,39.9765\"}]}");
        RouteManagerActivity manager = Robolectric.buildActivity(RouteManagerActivity.class).setup().get();
        ListView list = routeList(manager, 0);
        waitForRows(list, serverLineNames());
        longPress(list, rowNames(list).indexOf("临时线路"));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        RouteEditActivity edit = open(manager, 1046, RouteEditActivity.class);
        // The line is deleted on the server after the editor has loaded it, so the save targets an
        // id that no longer exists.
        api("/line/delete", "lineId", String.valueOf(serverLine("临时线路").getInt("id")));
        click(edit, R.id.btn_confirm_extra);
        waitForToast("保存失败");
        // A failed save keeps the editor open.
        assertFalse(edit.isFinishing());
    }

    @Test
    public void commonRoutesLoadTheirNextPageWhenPulledUp() throws Exception {
        login("13800000001");
        List<Integer> extra = new ArrayList<Integer>();
        try {
            // Twenty more lines ensure the list holds more than the first page of 20.
            for (int i = 0; i < 20; i++) {
                api("/line/save", "line", "{\"id\":0,\"lineName\":\"门店线路" + i + "\",\"cityCode\":\"010\",\"shipperAddress\":\"工体北路8号\","
                        + "\"shipperLngLat\":\"116.4436,39.9219\",\"consignees\":[{\"consigneeAddress\":\"中关村大街27号\",\"lngAndLat\":\"116.3312,39.9765\"}]}");
            }
            JSONArray lines = serverLines();
            for (int i = 0; i < lines.length(); i++) {
                // Ids of the added lines are collected by name prefix so the finally block can
                // delete exactly these.
                if (lines.getJSONObject(i).getString("lineName").startsWith("门店线路")) {
                    extra.add(lines.getJSONObject(i).getInt("id"));
                }
            }
            // held is the full list in server order, fetched in one page of 100.
            List<String> held = names(lines);
            RouteManagerActivity manager = Robolectric.buildActivity(RouteManagerActivity.class).setup().get();
            ListView list = routeList(manager, 0);
            // Only the first 20 rows show before the pull.
            waitForRows(list, held.subList(0, 20));
            pullUp(list);
            waitForRows(list, held);
            // A new view of the list, the fragment kept, starts again from the first page.
            newView(manager, ReflectionHelpers.getField(manager, "commonRouteFragment"));
            waitForRows(routeList(manager, 0), held.subList(0, 20));
        } finally {
            for (int id : extra) {
                api("/line/delete", "lineId", String.valueOf(id));
            }
        }
    }

    @Test
    public void aFixedRouteIsFiredAtTheChosenTimeWithItsPrice() throws Exception {
        login("13800000001");
        RouteManagerActivity manager = Robolectric.buildActivity(RouteManagerActivity.class).setup().get();
        click(manager, R.id.btn_fixed_indicator);
        // The fixed indicator switches the pager to page 1, selects itself and hides the add
        // button.
        assertEquals(1, ((ViewPager) manager.findViewById(R.id.vp_orders)).getCurrentItem());
        assertTrue(manager.findViewById(R.id.btn_fixed_indicator).isSelected());
        assertEquals(View.GONE, manager.findViewById(R.id.view_add).getVisibility());
        ListView list = routeList(manager, 1);
        // The fixed list is fetched with page size 20 and its names are compared with the rows in
        // order.
        JSONArray fixed = (JSONArray) api("/line/follow/list", "pageNO", "1", "pageSize", "20");
        waitForRows(list, names(fixed));
        int at = names(fixed).indexOf("北京仓到天津仓（固定价）");
        // The price is shown with two decimals and the 元 suffix: 680 becomes 680.00元.
        assertEquals("680.00元", ((TextView) row(list, at).findViewById(R.id.tv_fixed_price)).getText().toString());

        list.performItemClick(row(list, at), at + list.getHeaderViewsCount(), 0);
        FixedRouteFireActivity fire = (FixedRouteFireActivity) startedActivity(manager);
        assertEquals("680.00元", text(fire, R.id.tv_fixed_price));
        TimePickerView time = (TimePickerView) fire.findViewById(R.id.picker);

        // Tomorrow at 10:30.
        turn(time, R.id.pop_content_pick_time_date, 2);
        turn(time, R.id.pop_content_pick_time_line_hour, 10);
        turn(time, R.id.pop_content_pick_time_line_minute, 3);
        click(fire, R.id.btn_confirm);
        waitForFinish(fire);
        Intent wait = shadowOf(fire).getNextStartedActivity();
        assertEquals(WaitAndSelectDriverActivity.class.getName(), wait.getComponent().getClassName());
        // The new order's id comes from the intent that opens the waiting screen.
        JSONObject order = (JSONObject) api("/order/detail", "orderId", String.valueOf(wait.getIntExtra("orderId", 0)));
        assertTrue(order.getBoolean("fixed"));
        assertEquals("北京仓到天津仓（固定价）", order.getString("orderRemark"));
        assertEquals(680, order.getJSONObject("bill").getDouble("userFee"), 0.001);
        assertEquals(2, order.getInt("orderType"));
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // %tF formats tomorrow's date as year-month-day, followed by the chosen time.
        assertEquals(String.format(Locale.CHINA, "%tF 10:30", tomorrow), order.getString("shipperTime"));

        // Opened without a route, the screen says so and closes.
        FixedRouteFireActivity empty = Robolectric.buildActivity(FixedRouteFireActivity.class).setup().get();
        // With no route in the intent, the screen shows 数据有误 and finishes itself.
        waitForToast("数据有误");
        assertTrue(empty.isFinishing());
    }

    @Test
    public void theLimitScreenShowsTheAmountsAndPagesThroughTheDaybook() throws Exception {
        login("13800000001");
        LimitActivity limit = Robolectric.buildActivity(LimitActivity.class).setup().get();
        JSONObject first = (JSONObject) api("/user/daybook", "pageNO", "1", "pageSize", "10");
        JSONArray held = first.getJSONArray("daybook");
        JSONArray second = ((JSONObject) api("/user/daybook", "pageNO", "2", "pageSize", "10")).getJSONArray("daybook");
        // A full first page and a non-empty second page make a next page exist to load.
        assertEquals(10, held.length());
        assertTrue(second.length() > 0);
        ListView list = (ListView) limit.findViewById(R.id.list_limit_details);
        waitForRowCount(list, 10);
        JSONObject account = first.getJSONObject("userAccount");
        assertEquals(TextUtil.formatPrice(account.getDouble("amount")), text(limit, R.id.text_available_limit));
        // Frozen amount is realAmount minus amount: with realAmount 1000 and amount 700 the screen
        // shows formatPrice(300).
        assertEquals(TextUtil.formatPrice(account.getDouble("realAmount") - account.getDouble("amount")),
                text(limit, R.id.text_frozen_limit));
        assertEquals(View.GONE, limit.findViewById(R.id.view_loading).getVisibility());

        // Pulling up at the end of the list loads the second page.
        pullUp(list);
        // The second page is appended to held, so held then lists every entry in display order.
        for (int i = 0; i < second.length(); i++) {
            held.put(second.get(i));
        }
        waitForRowCount(list, held.length());
        for (int i = 0; i < held.length(); i++) {
            // A null convertView makes the adapter build a fresh row for each data position,
            // header included in the offset.
            View row = list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
            JSONObject entry = held.getJSONObject(i);
            assertEquals(entry.getString("moneyType"), ((TextView) row.findViewById(R.id.tv_money_type)).getText().toString());
            assertEquals(TextUtil.formatPrice(entry.getDouble("amount")), ((TextView) row.findViewById(R.id.tv_order_income)).getText().toString());
            assertEquals(entry.getString("time"), ((TextView) row.findViewById(R.id.tv_order_time)).getText().toString());
        }
    }

    @Test
    public void anAccountWithNoTransactionsShowsNoRecord() {
        // The server sends such an account no daybook at all.
        login("13900000002");
        final LimitActivity empty = Robolectric.buildActivity(LimitActivity.class).setup().get();
        // A row count of 0 already holds before loading finishes, so the hidden loading view is
        // awaited first.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return empty.findViewById(R.id.view_loading).getVisibility() == View.GONE;
            }
        });
        waitForRowCount((ListView) empty.findViewById(R.id.list_limit_details), 0);
    }

    // ---- helpers -------------------------------------------------------------------------------

    private static ListView routeList(Activity manager, int page) {
        // Page 0 is the common routes fragment; any other value gives the fixed routes fragment.
        Object fragment = ReflectionHelpers.getField(manager, page == 0 ? "commonRouteFragment" : "fixedRouteFragment");
        return ReflectionHelpers.getField(fragment, "listView");
    }

    private static List<String> serverLineNames() throws Exception {
        return names(serverLines());
    }

    private static JSONArray serverLines() {
        return (JSONArray) api("/line/list", "pageNO", "1", "pageSize", "100");
    }

    private static List<String> names(JSONArray lines) throws Exception {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < lines.length(); i++) {
            names.add(lines.getJSONObject(i).getString("lineName"));
        }
        return names;
    }

    private static JSONObject serverLine(String name) throws Exception {
        // If no line has the name, indexOf gives -1 and getJSONObject throws a JSONException.
        return serverLines().getJSONObject(serverLineNames().indexOf(name));
    }

    private static void waitForRows(final ListView list, final List<String> names) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The comparison is order-sensitive: the same names in another order keep the wait
                // going.
                return rowNames(list).equals(names);
            }
        });
    }

    private static List<String> rowNames(ListView list) {
        List<String> names = new ArrayList<String>();
        // Header and footer rows are skipped, so the indexes match the server's data indexes.
        for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
            names.add(((co.norrorel.shipperclient.model.ShipperLine) list.getItemAtPosition(i)).getLineName());
        }
        return names;
    }

    private static void waitForRowCount(final ListView list, final int count) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Only data rows are counted, not header or footer rows.
                return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == count;
            }
        });
    }

    /** A finger pulling up from the end of the list. */
    private static void pullUp(ListView list) {
        // The list is scrolled to its last row and laid out first, so the drag starts at the end
        // of the list.
        list.setSelection(list.getCount() - 1);
        ShadowLooper.idleMainLooper();
        long t = android.os.SystemClock.uptimeMillis();
        // The drag starts 10 pixels above the bottom and moves up 40 pixels twelve times, 480
        // pixels in all. The looper is idled after each move so the list reacts step by step.
        float y = list.getHeight() - 10;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        for (int i = 0; i < 12; i++) {
            y -= 40;
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y, 0));
            ShadowLooper.idleMainLooper();
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, y, 0));
        ShadowLooper.idleMainLooper();
    }

    private static void turn(TimePickerView time, int pickerId, int value) {
        NumberPicker picker = (NumberPicker) time.findViewById(pickerId);
        int old = picker.getValue();
        picker.setValue(value);
        // NumberPicker.setValue does not notify listeners, so the picker view's onValueChange is
        // called by hand with the old and new values.
        time.onValueChange(picker, old, value);
    }

    /** The row view of a data index, as the list lays it out. */
    private static View row(ListView list, int index) {
        ShadowLooper.idleMainLooper();
        // Children are indexed from the first visible position, so the result is null for a row
        // that is not laid out.
        return list.getChildAt(index + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
    }

    private static void longPress(ListView list, int index) {
        int position = index + list.getHeaderViewsCount();
        // The listener is called directly with the header-adjusted position and the laid-out row
        // view.
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, index), position, 0);
    }

    private static String placeText(ViewGroup rows, int index) {
        return ((TextView) rows.getChildAt(index).findViewById(R.id.layout_extra_shipping_place_address_textview)).getText().toString();
    }
}
