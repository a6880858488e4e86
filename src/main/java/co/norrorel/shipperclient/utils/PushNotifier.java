/*
 * Turns push payloads into in-app events or system notifications, and manages the push alias and
 * city tag. handlePushPayload parses the JSON type, then either posts an EventBus event to an open
 * order or pay screen or fetches the order or message detail. The fetch callbacks then call
 * showOrderNotification or showMessageNotification, which build and post the notification. The
 * alias, payload and notification methods do nothing unless the user is logged in.
 */
package co.norrorel.shipperclient.utils;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v7.app.NotificationCompat;

import cn.jpush.android.api.JPushInterface;

import co.norrorel.shipperclient.App;
import co.norrorel.shipperclient.R;
import co.norrorel.shipperclient.activities.MessageActivity;
import co.norrorel.shipperclient.activities.OrderDetailActivity;
import co.norrorel.shipperclient.activities.PayActivity;
import co.norrorel.shipperclient.constant.AppConfig;
import co.norrorel.shipperclient.constant.CityVehicleStore;
import co.norrorel.shipperclient.constant.ShipperPrefs;
import co.norrorel.shipperclient.events.DriverConfirmedEvent;
import co.norrorel.shipperclient.events.UpdateOrderEvent;
import co.norrorel.shipperclient.model.AdInfo;
import co.norrorel.shipperclient.model.Order;
import co.norrorel.shipperclient.model.OrderRecord;
import co.norrorel.shipperclient.model.SystemNotice;
import co.norrorel.shipperclient.request.api.FleetMessageApi;
import co.norrorel.shipperclient.request.api.OrderApi;
import de.greenrobot.event.EventBus;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Push通知管理
 */
public class PushNotifier {

    /**
     * Returns the class name of the activity on top of the most recent task, or an empty string
     * when no task is reported; getRunningTasks(1) asks for at most one task.
     */
    private static String getTopActivityName(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        // A process started in the background for the push has no task, so no activity is on top.
        if (runningTaskInfos.isEmpty()) {
            return "";
        }
        ActivityManager.RunningTaskInfo runningTaskInfo = runningTaskInfos.get(0);
        ComponentName topActivity = runningTaskInfo.topActivity;
        return topActivity.getClassName();
    }

    /**
     * 注册推送别名和城市标签
     */
    public static void registerAlias() {
        // Registers one alias and a single tag, the name of the current city, so pushes can target
        // this user or this city.
        if (ShipperPrefs.isLoggedIn()) {
            Set<String> tags = new HashSet<>();
            String cityName = CityVehicleStore.loadCurrentCity().getCityName();
            tags.add(cityName);

            // The alias is AppConfig.keyPrefix plus the user id, or plus the shipper id when the
            // user id is 0.
            String aliasTag = buildAliasTag();
            JPushInterface.setAliasAndTags(App.getApplication(), aliasTag, tags);
        }
    }

    /**
     * No login check is made here; the callback shows the message on success and ignores failure.
     */
    public static void loadMessage(final int msgId) {
        FleetMessageApi.getMessageDetail(msgId, new MessageNotificationCallback());
    }

    private static void loadOrderStatus(final int type, final int orderId) {
        // Fetches the full order so the notification uses the current bill and trace data, since
        // the payload carries only the type and the id.
        OrderApi.getOrderDetail(orderId, new OrderNotificationCallback(type));
    }

    public static void showOrderNotification(final int type, Order order) {
        if (ShipperPrefs.isLoggedIn()) {

            PowerManager pm = (PowerManager) App.getApplication().getSystemService(Context.POWER_SERVICE);
            boolean isScreenOn = pm.isScreenOn();

            KeyguardManager manager = (KeyguardManager) App.getApplication().getSystemService(Context.KEYGUARD_SERVICE);
            if (!manager.inKeyguardRestrictedInputMode() && !isScreenOn) {
            }

            // Only types 4 and 5 get text, built from the bill's total price formatted by
            // TextUtil.formatPrice; any other type leaves the content empty.
            String content = "";
            double price = order.getBill().getTotalPrice();
            switch (type) {
                case 4:
                    //确认收现金
                    content = "司机师傅确认已收现金" + TextUtil.formatPrice(price) + "元，订单支付完成";
                    break;
                case 5:
                    //接货完成
                    content = "司机师傅已接货完毕，请您选择任意一种支付方式支付" + TextUtil.formatPrice(price) + "元";
                    break;
            }
            List<OrderRecord> orderRecords = order.getTraces();
            // The status comes from the last trace record, so the traces must not be empty; an
            // empty list throws IndexOutOfBoundsException.
            int orderStatus = orderRecords.get(orderRecords.size() - 1).getOrderStatus();
            // The id is the hash of the current millisecond time as text, so notifications posted
            // in different milliseconds usually get different ids; it also serves as the
            // PendingIntent request code.
            int notificationId = String.valueOf(System.currentTimeMillis()).hashCode();
            // The status must be at least 4. An unpaid order with a pay type other than 12
            // notifies only at status exactly 4; otherwise only push type 4 notifies. Example:
            // unpaid, pay type 1, status 5 gives 5 <= 4, false, so nothing is shown; a paid order
            // at status 6 with type 4 is shown.
            if (orderStatus >= 4
                    && (!order.isPayStatus() && order.getPayType() != 12 ? orderStatus <= 4 : type == 4)) {
                Intent intent = new Intent(App.getApplication(), OrderDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("driverId", order.getDriverId());
                bundle.putInt("orderId", order.getId());
                bundle.putString("className", "WaitAndSelectDriverActivity");
                intent.putExtras(bundle);
                // A unique action keeps each intent distinct, so FLAG_UPDATE_CURRENT does not
                // overwrite the extras of an earlier pending notification; FLAG_ONE_SHOT lets each
                // one fire only once.
                intent.setAction(String.valueOf(System.currentTimeMillis()));
                PendingIntent pi = PendingIntent.getActivity(App.getApplication(), notificationId, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

                NotificationCompat.BigTextStyle bs = new NotificationCompat.BigTextStyle();
                bs.setBigContentTitle("蓝鲸货运").setSummaryText(content)
                        .bigText(content);

                NotificationCompat.Builder builder = new NotificationCompat.Builder(App.getApplication());
                builder.setContentTitle("蓝鲸货运").setContentText(content)
                        .setStyle(bs).setTicker("蓝鲸货运")
                        .setPriority(Notification.PRIORITY_MAX)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentIntent(pi).setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
                Notification notification = builder.build();
                NotificationManager nm = (NotificationManager) App.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
                // FLAG_AUTO_CANCEL removes the notification when the user taps it.
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                nm.notify(notificationId, notification);
            }
        }
    }

    /**
     * 数据的监听回调
     */
    public synchronized static void handlePushPayload(Context context, String payload) {
        // The method is synchronized on the class, so payloads are handled one at a time.
        if (ShipperPrefs.isLoggedIn()) {
            String topActivityName = getTopActivityName(context);
            boolean isOrderDetailTop = false;
            boolean isPayActivity = false;
            // The top activity decides whether an open screen is told directly by an event or a
            // notification is posted instead.
            if (topActivityName.equals(OrderDetailActivity.class.getCanonicalName())){
                isOrderDetailTop = true;
            }else if (topActivityName.equals(PayActivity.class.getCanonicalName())){
                isPayActivity = true;
            }
            JSONObject object;
            try {
                object = new JSONObject(payload);
                // getInt throws a JSONException when the type is missing or not numeric; the catch
                // below only logs it.
                int type = object.getInt("type");
                // 消息推送携带msgId，其余携带orderId
                int orderIdOrLeafletId;
                // A missing id key yields -1, which is passed on unchanged to the fetch or the
                // event.
                if (type == 6) {
                    orderIdOrLeafletId = object.optInt("msgId", -1);
                } else {
                    orderIdOrLeafletId = object.optInt("orderId", -1);
                }

                switch (type) {
                    // When neither the order detail screen nor the pay screen is on top, the order
                    // is fetched and a notification is shown; otherwise the open screen receives
                    // DriverConfirmedEvent.
                    case 4:
                        if (!isOrderDetailTop && !isPayActivity) {
                            loadOrderStatus(type, orderIdOrLeafletId);
                        } else {
                            EventBus.getDefault().post(new DriverConfirmedEvent(orderIdOrLeafletId));
                        }
                        break;
                    // Only the order detail screen receives UpdateOrderEvent; with the pay screen
                    // on top, a notification is still posted.
                    case 5:
                        if (isOrderDetailTop) {
                            EventBus.getDefault().post(new UpdateOrderEvent(orderIdOrLeafletId));
                        } else {
                            loadOrderStatus(type, orderIdOrLeafletId);
                        }
                        break;
                    case 6:
                        loadMessage(orderIdOrLeafletId);
                        break;
                    // Type 1001 refreshes the ad info; any type not listed is ignored.
                    case 1001:
                        AdInfo.fetchAd(true);
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Shows the notice's title and summary; tapping opens MessageActivity with the notice as a
     * Parcelable extra and transfer type 1, using the same id, intent and flag scheme as order
     * notifications.
     */
    public static void showMessageNotification(SystemNotice notice) {
        if (ShipperPrefs.isLoggedIn()) {
            int notificationId = String.valueOf(System.currentTimeMillis()).hashCode();
            String title = notice.title;
            String content = notice.summary;
            Intent intent = new Intent(App.getApplication(), MessageActivity.class);
            intent.putExtra("extra.message.transfer.type", 1);
            intent.putExtra("extra.message.Parcelable", notice);
            intent.setAction(String.valueOf(System.currentTimeMillis()));
            PendingIntent pi = PendingIntent.getActivity(App.getApplication(), notificationId, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationCompat.BigTextStyle bs = new NotificationCompat.BigTextStyle();
            bs.setBigContentTitle(title).setSummaryText(content)
                    .bigText(content);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(App.getApplication());
            builder.setContentTitle(title).setContentText(content)
                    .setStyle(bs).setTicker(title)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentIntent(pi).setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
            Notification notification = builder.build();
            NotificationManager nm = (NotificationManager) App.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            nm.notify(notificationId, notification);
        }
    }

    public static void clearAlias() {
        try{
            // An empty alias is set with null tags, and any exception is swallowed.
            JPushInterface.setAlias(App.getApplication(), "", null);
        }catch (Exception e){

        }
    }

    /**
     * Example: user id 42 gives keyPrefix followed by "42", while user id 0 falls back to the
     * stored shipper id.
     */
    private static String buildAliasTag() {
        String realTag;
        int userId = ShipperPrefs.getUserInfoDetail().getUserId();
        if (userId == 0) {
            realTag = ShipperPrefs.getShipperId();
        } else {
            realTag = userId + "";
        }
        realTag = AppConfig.keyPrefix + realTag;
        return realTag;
    }
}
