/*
 * Sends JPush custom-message broadcasts to JPushReceiver and checks what they cause. In these
 * tests a push produces a notification when no task exists or the main page is on top, it updates
 * the order detail in place when that screen is on top, and type 1001 fetches a new ad. push fakes
 * the running task list through the ActivityManager shadow before each broadcast, and notification
 * polls the NotificationManager shadow, matching "title:text" against a regex. The ad test also
 * follows the per-day ad count kept in the adInfoTimer preferences and the disk-cached picture
 * that must be present before the popup shows.
 */
package co.norrorel.shipperclient;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import co.norrorel.shipperclient.activities.MessageActivity;
import co.norrorel.shipperclient.activities.OrderDetailActivity;
import co.norrorel.shipperclient.model.AdInfo;
import co.norrorel.shipperclient.model.ThemedDialog;
import co.norrorel.shipperclient.receivers.JPushReceiver;
import co.norrorel.shipperclient.views.module.mainpage.MainPageActivity;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.Callable;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Pushes (J25) and the ad popup (J26), which a push of type 1001 refreshes. */
public class PushJobTest extends ShipperTestBase {

    @Test
    public void aMessagePushPostsANotificationThatOpensTheMessage() {
        login("13700000151");
        // A broadcast without extras carries no message.
        Application app = RuntimeEnvironment.getApplication();
        // Nothing is asserted for this empty broadcast; it only runs ahead of the real push.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setClass(app, JPushReceiver.class));
        ShadowLooper.idleMainLooper();
        // The process, started for the push alone, has no task.
        int messageId = server().addMessage("13700000151", "春节放假通知", "春节期间照常服务");
        // Type 6 carries the message id that the server assigned above.
        push(null, "{\"type\":6,\"msgId\":" + messageId + "}");
        // The notification's PendingIntent keeps the intent it will start, and the message screen
        // is built from that intent.
        Intent open = shadowOf(notification("春节放假通知:.*").contentIntent).getSavedIntent();
        Activity message = Robolectric.buildActivity(MessageActivity.class, open).setup().get();
        // The content comes from the server by message id, since the push payload carries no text.
        assertEquals("春节期间照常服务", text(message, R.id.tv_content));
    }

    @Test
    public void orderPushesNotifyElsewhereAndUpdateTheOpenDetail() {
        login("13700000152");
        int orderId = placeOrder();
        server().driverGrab(orderId, 1);
        // Driver 1 is chosen for the order, so the detail is opened with driverId 1.
        api("/order/chooseDriver/v105", "orderId", String.valueOf(orderId), "driverId", "1");
        final Activity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("orderId", orderId).putExtra("driverId", 1)).setup().get();
        // Waits for the detail's first load so that the later change can be told apart from it.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "待付款".equals(text(detail, R.id.order_status_tv));
            }
        });
        server().driverPickUp(orderId);
        String pickUp = "{\"type\":5,\"orderId\":" + orderId + "}";
        // With the main page on top, a pickup push becomes a notification.
        push(MainPageActivity.class, pickUp);
        // The amount is matched as [0-9.]+ because the price comes from the server.
        Notification notification = notification("蓝鲸货运:司机师傅已接货完毕，请您选择任意一种支付方式支付[0-9.]+元");
        assertEquals(orderId, shadowOf(notification.contentIntent).getSavedIntent().getIntExtra("orderId", 0));
        // The same push with the detail on top updates the screen instead, and shows the pay area.
        push(OrderDetailActivity.class, pickUp);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return detail.findViewById(R.id.pay_ll).getVisibility() == View.VISIBLE;
            }
        });

        server().driverConfirmCash(orderId);
        String cash = "{\"type\":4,\"orderId\":" + orderId + "}";
        push(OrderDetailActivity.class, cash);
        // The toast and status are checked straight after push, whose looper idle has already run
        // the update.
        assertEquals("司机已确认收款", ShadowToast.getTextOfLatestToast());
        assertEquals("已付款", text(detail, R.id.order_status_tv));
        push(MainPageActivity.class, cash);
        // With the main page on top, the same cash push is shown as a notification.
        notification("蓝鲸货运:司机师傅确认已收现金[0-9.]+元，订单支付完成");
    }

    @Test
    public void anAdTheServerHoldsShowsOncePerDayAndAPushFetchesTheNext() {
        login("13700000154");
        // Today's count that App.onCreate asked for has come; then the server's count.
        final SharedPreferences timer = RuntimeEnvironment.getApplication().getSharedPreferences("adInfoTimer", 0);
        // One entry in the preferences means the count requested at startup has arrived.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return timer.getAll().size() == 1;
            }
        });
        // The page is served by the test server on its own port, so the ad opens a URL the test
        // can check.
        String page = "http://127.0.0.1:" + server().getPort() + "/u/html/price.html";
        server().setAd("新春特惠", page, 1);
        // Asks again for the count after the server's ad has changed, and waits for a stored value
        // of 1.
        AdInfo.fetchAdNum();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return timer.getAll().containsValue(1);
            }
        });
        // The first main page fetches the ad and its picture, the second shows it, the third not.
        Robolectric.buildActivity(MainPageActivity.class).setup();
        // Waits until the ad is saved and its image is in the disk cache; loadAd may return null
        // before then.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                AdInfo ad = AdInfo.loadAd();
                File image = ad == null ? null : ImageLoader.getInstance().getDiskCache().get(ad.imgUrl);
                return image != null && image.exists();
            }
        });
        // The first main page only fetched the ad and showed no ad dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ThemedDialog);
        Activity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The popup cannot be cancelled, so it closes only through its content view.
        assertTrue(dialog instanceof ThemedDialog && dialog.isShowing() && !shadowOf(dialog).isCancelable());
        dialog.findViewById(R.id.ad_content).performClick();
        assertFalse(dialog.isShowing());
        // A click on the content dismisses the popup and opens the ad's page with its URL.
        assertEquals(page, shadowOf(main).getNextStartedActivity().getStringExtra("extra.web.page.url"));
        Robolectric.buildActivity(MainPageActivity.class).setup();
        // The third main page shows no new dialog: the latest one is still the popup that was
        // dismissed.
        assertSame(dialog, ShadowDialog.getLatestDialog());

        server().setAd("夏日特惠", "", 0); // no more popups for the tests that follow
        push(MainPageActivity.class, "{\"type\":1001}");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // loadAd returns the ad saved by the 1001 push, whose title shows that the fetch
                // happened.
                return "夏日特惠".equals(AdInfo.loadAd().title);
            }
        });
    }

    /** The broadcast the JPush SDK sends for a custom message, while the host reports this top activity (null: no task). */
    private static void push(Class<? extends Activity> top, String payload) {
        Application app = RuntimeEnvironment.getApplication();
        // An empty task list stands for a process with no task, and a single task reports top as
        // its top activity.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = top == null ? null : new ComponentName(app, top);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(top == null ? Collections.<ActivityManager.RunningTaskInfo>emptyList() : Collections.singletonList(task));
        // setClass makes the broadcast explicit, so it reaches only JPushReceiver.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setClass(app, JPushReceiver.class)
                .putExtra(JPushInterface.EXTRA_MESSAGE, payload));
        // Runs the receiver and anything it posts to the main thread before the caller checks the
        // results.
        ShadowLooper.idleMainLooper();
    }

    /** Waits for a notification whose "title:text" matches. */
    private static Notification notification(final String regex) {
        final NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // A one-element array lets the anonymous callable store its match; later matches replace
        // earlier ones, so the last matching notification is returned.
        final Notification[] found = new Notification[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                for (Notification n : shadowOf(nm).getAllNotifications()) {
                    // The title and text are joined with ":", so a regex such as "title:.*"
                    // matches any text under that title.
                    found[0] = (n.extras.get(Notification.EXTRA_TITLE) + ":" + n.extras.get(Notification.EXTRA_TEXT)).matches(regex) ? n : found[0];
                }
                return found[0] != null;
            }
        });
        return found[0];
    }
}
