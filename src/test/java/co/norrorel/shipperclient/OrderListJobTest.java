/*
 * Drives the order manager's two tabs and the main page's unpaid-order reminder against the server
 * that ShipperTestBase provides. Each test logs in, builds orders in chosen states through
 * server() and api() calls, builds the activities with Robolectric, and polls with waitFor until
 * the asynchronous loads have filled the screens. The helpers reach a tab's fragment through a
 * private field by reflection, read order ids out of the adapter between its header and footer
 * rows, and confirm each tap's target through the application shadow. started takes the next
 * intent from the application's queue of started activities, so checks must come in the order the
 * screens were started.
 */
package co.norrorel.shipperclient;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;

import co.norrorel.shipperclient.activities.OrderDetailActivity;
import co.norrorel.shipperclient.activities.OrderManagerActivity;
import co.norrorel.shipperclient.activities.PayActivity;
import co.norrorel.shipperclient.model.Order;
import co.norrorel.shipperclient.views.module.mainpage.MainPageActivity;
import co.norrorel.shipperclient.views.views.WaitingForPayDialog;
import co.norrorel.shipperclient.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The order lists (进行中 / 已完成) and the unpaid-order reminder on the main page. */
public class OrderListJobTest extends ShipperTestBase {

    @Test
    public void theTabsListTheirOrdersAndRowsOpenTheRightScreen() {
        // The account belongs to this test alone; the expected row counts below count only the
        // orders placed here.
        login("13900010001");
        // This order never gets a driver, so it stays in the waiting state the active tab leaves
        // out.
        placeOrder();
        int cancelled = placeOrder();
        api("/order/user/cancel", "orderId", String.valueOf(cancelled));
        // The argument is the driver's id, as the driverId extra checked further down shows.
        int chosen = chosenOrder(1);
        int pickedUp = chosenOrder(2);
        server().driverPickUp(pickedUp);
        int unrated = finishedOrder(3);
        int rated = finishedOrder(4);
        // Only the rated order gets an evaluation, so unrated stays the one finished row that
        // still offers rating.
        api("/order/evaluate", "orderId", String.valueOf(rated), "driverScore", "5", "comment", "");

        Activity manager = Robolectric.buildActivity(OrderManagerActivity.class).setup().get();
        // Waiting (status 1) and cancelled orders are left out; the server lists the newest first.
        ListView active = loadedList(manager, "ongoingFragment", 2);
        ListView finished = loadedList(manager, "completedFragment", 2);
        // The picked-up order was created after the chosen one, so with the newest first it is at
        // position 1 and chosen is at position 2.
        assertEquals(Arrays.asList(pickedUp, chosen), ids(active));
        assertEquals(Arrays.asList(rated, unrated), ids(finished));
        // Position 2 is the chosen order, which no driver has picked up yet.
        assertEquals("司机已接单", text(row(active, 2), R.id.tv_order_state_desc));
        // Paying before pickup only shows a toast and starts no screen, so the next started intent
        // is the PayActivity below.
        row(active, 2).findViewById(R.id.pay_button).performClick();
        waitForToast("司机接货后才能支付");
        row(active, 1).findViewById(R.id.pay_button).performClick();
        // The PayActivity receives the whole Order as a Parcelable, not just its id.
        Intent pay = started(PayActivity.class);
        assertEquals(pickedUp, ((Order) pay.getParcelableExtra("extra.order.Parcelable")).getId());
        // Position 1 of the finished tab is the rated order (newest first), and position 2 is the
        // unrated one.
        assertEquals(View.GONE, row(finished, 1).findViewById(R.id.evaluation_button).getVisibility());
        assertEquals(View.VISIBLE, row(finished, 2).findViewById(R.id.evaluation_button).getVisibility());

        Intent detail = tap(active, 1, OrderDetailActivity.class);
        assertEquals(pickedUp, detail.getIntExtra("orderId", 0));
        assertEquals(2, detail.getIntExtra("driverId", 0));
        assertEquals(rated, tap(finished, 1, OrderDetailActivity.class).getIntExtra("orderId", 0));
        // A finished row that is not yet rated opens the rating screen rather than the detail.
        assertEquals(unrated, tap(finished, 2, WXPayEntryActivity.class).getIntExtra("orderId", 0));

        // A new view of the tab, the fragment kept, lists its orders from the first page again.
        newView(manager, ReflectionHelpers.getField(manager, "ongoingFragment"));
        // After the reload the same two ids are expected in the same order, with no rows kept from
        // the first load.
        assertEquals(Arrays.asList(pickedUp, chosen), ids(loadedList(manager, "ongoingFragment", 2)));
    }

    @Test
    public void theListsFollowTheDetailAndTheRating() {
        login("13900010002");
        int pickedUp = chosenOrder(1);
        server().driverPickUp(pickedUp);
        int unrated = finishedOrder(2);
        Activity manager = Robolectric.buildActivity(OrderManagerActivity.class).setup().get();
        // final so that the polling callable below can read it.
        final ListView active = loadedList(manager, "ongoingFragment", 1);
        ListView finished = loadedList(manager, "completedFragment", 1);

        // The detail posts the order it loaded; the active tab shows the new state.
        server().driverDeliver(pickedUp);
        // Building the detail from the intent the tap produced is what triggers its load; only
        // that load brings the delivered state to the list.
        Robolectric.buildActivity(OrderDetailActivity.class, tap(active, 1, OrderDetailActivity.class)).setup();
        // The list row changes only after the detail's request returns, so the test polls rather
        // than asserting once.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "已交货".equals(text(row(active, 1), R.id.tv_order_state_desc));
            }
        });

        // Rating the driver on the screen the finished row opens updates the row.
        Activity rate = Robolectric.buildActivity(WXPayEntryActivity.class, tap(finished, 1, WXPayEntryActivity.class)).setup().get();
        ((RatingBar) rate.findViewById(R.id.evaluate_driver_rating_bar)).setRating(4);
        rate.findViewById(R.id.commit_button).performClick();
        waitForToast("评价成功");
        // The row built again from the adapter shows the rated state without the list being
        // reloaded.
        assertEquals(View.GONE, row(finished, 1).findViewById(R.id.evaluation_button).getVisibility());
    }

    @Test
    public void theMainPageCountsOrdersAndTheReminderOpensTheUnpaidOrder() {
        login("13900010003");
        // The first order has driver 1 and is picked up, so it is the only unpaid order that is
        // due for payment.
        int first = chosenOrder(1);
        server().driverPickUp(first);
        int second = chosenOrder(2);
        // A waiting order still counts toward the badge: 3 is expected for these three orders.
        placeOrder();

        MainPageActivity main = openMainPage();
        assertEquals("3", text(main.getWindow().getDecorView(), R.id.navigation_bar_view_right_badge));
        Dialog reminder = ShadowDialog.getLatestDialog();
        // Only the picked-up order counts as unpaid, so the reminder shows 1.
        assertEquals("1", text(reminder.getWindow().getDecorView(), R.id.dialog_waiting_for_pay_count_tv));
        reminder.findViewById(R.id.dialog_waiting_for_pay_button).performClick();
        Intent opened = started(OrderDetailActivity.class);
        // With exactly one unpaid order the reminder opens that order's detail directly, with its
        // driver id 1.
        assertEquals(first, opened.getIntExtra("orderId", 0));
        assertEquals(1, opened.getIntExtra("driverId", 0));

        // Two unpaid picked-up orders: the reminder opens the order lists.
        server().driverPickUp(second);
        openMainPage();
        reminder = ShadowDialog.getLatestDialog();
        assertEquals("2", text(reminder.getWindow().getDecorView(), R.id.dialog_waiting_for_pay_count_tv));
        reminder.findViewById(R.id.dialog_waiting_for_pay_button).performClick();
        started(OrderManagerActivity.class);
    }

    private static MainPageActivity openMainPage() {
        // As SplashActivity starts it: a plain intent.
        final MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class, new Intent()).setup().get();
        // The reminder dialog and the badge come from separate loads, and the wait lasts until
        // both are visible.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d instanceof WaitingForPayDialog && d.isShowing()
                        && main.findViewById(R.id.navigation_bar_view_right_badge).getVisibility() == View.VISIBLE;
            }
        });
        return main;
    }

    /**
     * Runs chosen, then picked up, then completed, which is the order these server calls are made
     * in each test.
     */
    private static int finishedOrder(int driverId) {
        int orderId = chosenOrder(driverId);
        server().driverPickUp(orderId);
        server().driverComplete(orderId);
        return orderId;
    }

    /** The list of one tab, once its first page is in. */
    private static ListView loadedList(Activity manager, String fragmentField, final int rows) {
        // The fragment's view exists only after the activity's setup(), and the list inside it is
        // empty until its first page arrives.
        final ListView list = (ListView) ((Fragment) ReflectionHelpers.getField(manager, fragmentField)).getView().findViewById(R.id.list_orders);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Waits for exactly rows data rows, so a wrong expectation makes the wait fail and
                // is never passed over.
                return ids(list).size() == rows;
            }
        });
        return list;
    }

    /** Order ids of the rows, between the pull-to-refresh header and the load-more footer. */
    private static List<Integer> ids(ListView list) {
        List<Integer> ids = new ArrayList<Integer>();
        // Index 0 is the pull-to-refresh header and the last index is the load-more footer: with
        // count 4 the loop reads positions 1 and 2, and with count 2 it reads none.
        for (int i = 1; i < list.getAdapter().getCount() - 1; i++) {
            ids.add(((Order) list.getAdapter().getItem(i)).getId());
        }
        return ids;
    }

    private static View row(ListView list, int position) {
        // Passing a null convertView builds a fresh row from the adapter's current data, so the
        // text, visibility and click listeners match the moment of the call.
        return list.getAdapter().getView(position, null, list);
    }

    /** Taps a row; it must start the screen given. */
    private static Intent tap(ListView list, int position, Class<? extends Activity> screen) {
        // An item id of 0 is passed because the list's click handling here is expected to go by
        // position.
        list.performItemClick(row(list, position), position, 0);
        // Runs any startActivity the click posted to the main thread before the queue is read.
        ShadowLooper.idleMainLooper();
        return started(screen);
    }

    /** The last screen started, which must be the one given. */
    private static Intent started(Class<? extends Activity> screen) {
        // getNextStartedActivity removes the intent it returns; if nothing was started it returns
        // null and the getComponent call fails.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
