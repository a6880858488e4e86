/*
 * Robolectric tests that drive the coupon list, the exchange-code box, the message center and the
 * invite-share screen against the server reached through server() and api(), then check both the
 * views and the records the server returns. Each test logs in its own phone number, builds the
 * screen with Robolectric and waits on conditions, since rows, badges and toasts appear only after
 * replies arrive. The private helpers at the end type and submit an exchange code, find a coupon
 * row by its remark, and decode the QR bitmap with ZXing so the encoded share link can be compared
 * as plain text.
 */
package co.norrorel.shipperclient;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import co.norrorel.shipperclient.activities.CouponActivity;
import co.norrorel.shipperclient.activities.MessageActivity;
import co.norrorel.shipperclient.activities.MessageListActivity;
import co.norrorel.shipperclient.activities.RecommendAndShareActivity;
import co.norrorel.shipperclient.constant.AppConfig;
import co.norrorel.shipperclient.constant.ShipperPrefs;
import co.norrorel.shipperclient.model.CouponTicket;
import co.norrorel.shipperclient.views.module.mainpage.MainPageActivity;
import co.norrorel.shipperclient.views.views.MessageItemView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Coupons (J17), messages (J20), recommend and share (J23). */
public class CouponMessageShareJobTest extends ShipperTestBase {

    /**
     * Checks, row by row, the amount text and the expired marker, then checks that a recycled row
     * is fully rewritten.
     */
    @Test
    public void couponsAreListedWithTheExpiredOneMarked() {
        login("13900000002");
        // setup() takes the activity through create, start and resume, so the list and its adapter
        // exist before rows are looked up.
        ListView list = (ListView) Robolectric.buildActivity(CouponActivity.class).setup().get().findViewById(R.id.listview);
        // couponRow waits until the adapter holds a ticket with that remark, then builds a new row
        // for it.
        View usable = couponRow(list, "老用户回馈券");
        View expired = couponRow(list, "已过期的优惠券");
        // The amount is shown as a float string with one decimal, so a value of 15 reads "15.0".
        assertEquals("15.0", text(usable, R.id.lv_item_coupon_left_part_num_textview));
        assertEquals(View.GONE, usable.findViewById(R.id.lv_item_coupon_expired_imageview).getVisibility());
        // Only the expired ticket shows the marker image; the usable one keeps it GONE.
        assertEquals(View.VISIBLE, expired.findViewById(R.id.lv_item_coupon_expired_imageview).getVisibility());
        // A row scrolled out and reused for a coupon without a remark shows none.
        View reused = list.getAdapter().getView(couponIndex(list.getAdapter(), ""), usable, list);
        // Passing the usable row as convertView makes the adapter fill an existing view, so
        // leftover "15.0" text or the old remark would fail these checks.
        assertEquals("5.0", text(reused, R.id.lv_item_coupon_left_part_num_textview));
        assertEquals("", text(reused, R.id.lv_item_coupon_text_textview));
    }

    @Test
    public void aCodeIsCheckedThenExchangedForANewCoupon() {
        login("13900001301");
        // Registers a code worth 12 on the server, so a successful exchange adds a ticket of that
        // amount.
        server().addExchangeCode("C13OFF", 12);
        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class).setup().get();
        // The dialog count before any exchange; a code that reached the server path would raise
        // it.
        int dialogs = ShadowDialog.getShownDialogs().size();

        // An empty code and a switch command (taken by AppConfig) are never sent: no exchange dialog.
        exchange(coupons, "");
        // An empty code is stopped on the screen with a prompt toast.
        waitForToast("请输入兑换码");
        exchange(coupons, "sw#http");
        // A switch command with only a protocol keeps the current host, so the toast shows the
        // protocol, the local server's port, a line break and the key prefix, all read from the
        // running configuration.
        waitForToast("http://127.0.0.1:" + server().getPort() + "\n" + AppConfig.keyPrefix);
        // Neither rejected input opened a dialog.
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        exchange(coupons, "NOSUCHCODE");
        // An unknown code goes to the server and comes back with its error toast.
        waitForToast("兑换码无效");
        exchange(coupons, "C13OFF");
        waitForToast("兑换成功");
        ListView list = (ListView) coupons.findViewById(R.id.listview);
        // The new ticket appears under its remark with the amount given to addExchangeCode, 12
        // shown as "12.0".
        assertEquals("12.0", text(couponRow(list, "兑换码优惠券"), R.id.lv_item_coupon_left_part_num_textview));
    }

    /**
     * Follows one unread message from the drawer badge through the list, a delete, a read and a
     * rebuilt list view, back to the badge.
     */
    @Test
    public void messagesAreListedDeletedAndReadAndTheDrawerBadgeFollows() throws Exception {
        login("13900001302");
        // The id is kept so that, after the delete, the one remaining server record can be matched
        // to it.
        int messageId = server().addMessage("13900001302", "运费优惠", "本周下单立减5元");
        ActivityController<MainPageActivity> main = Robolectric.buildActivity(MainPageActivity.class).setup();
        final View badge = main.get().findViewById(R.id.drawer_profile_message_badge);
        // The badge turns visible only once the unread count has come back, so the test waits
        // instead of asserting at once.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return badge.getVisibility() == View.VISIBLE;
            }
        });

        main.get().findViewById(R.id.drawer_profile_message_center_ll).performClick();
        // The click starts a new screen; startedActivity turns the next intent started by the main
        // page into that activity.
        Activity messages = startedActivity(main.get());
        assertTrue(messages instanceof MessageListActivity);
        final ListView list = (ListView) messages.findViewById(R.id.lv_message);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() == 4; // header, two messages, footer
            }
        });
        // populateItems lays the rows out as children; child 0 is the header, so children 1 and 2
        // are the two messages, newest first.
        shadowOf(list).populateItems();
        MessageItemView newest = (MessageItemView) list.getChildAt(1);
        MessageItemView welcome = (MessageItemView) list.getChildAt(2);
        assertEquals("运费优惠", text(newest, R.id.tv_title));
        assertEquals("欢迎使用", text(welcome, R.id.tv_title));
        // The unread dot is visible on the new message.
        assertEquals(View.VISIBLE, newest.findViewById(R.id.vw_msg_badge).getVisibility());

        // Long press → 删除此消息: the server drops the record, then the row goes.
        list.getOnItemLongClickListener().onItemLongClick(list, welcome, 2, 2);
        // The first entry of the long-press dialog is the delete action.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Three adapter items means one message row is left between header and footer.
                return list.getAdapter().getCount() == 3;
            }
        });
        // With page 1 of size 10 the server returns one record whose nested message id is the
        // added one, so the welcome message was the one removed.
        JSONArray records = (JSONArray) api("/message/list", "pageNO", "1", "pageSize", "10");
        assertEquals(1, records.length());
        assertEquals(messageId, records.getJSONObject(0).getJSONObject("message").getInt("id"));

        // Reading the other one shows it, marks it read on the server and in the list.
        list.performItemClick(newest, 1, 1);
        // The read screen is the next activity the message list started.
        final Activity reading = startedActivity(messages);
        assertTrue(reading instanceof MessageActivity);
        // The body text arrives after a request, so its appearance is awaited.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "本周下单立减5元".equals(text(reading, R.id.tv_content));
            }
        });
        assertEquals("运费优惠", text(reading, R.id.tv_msg_title));
        // Marking read is a separate server call, so the test polls until the first record's
        // isRead becomes 1.
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return ((JSONArray) api("/message/list", "pageNO", "1", "pageSize", "10")).getJSONObject(0).getInt("isRead") == 1;
            }
        });
        // Rows are laid out again so the read state is drawn; the dot on that row is then GONE.
        shadowOf(list).populateItems();
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.vw_msg_badge).getVisibility());

        // A new view of the list, the fragment kept, lists the message from the first page again.
        newView(messages, ReflectionHelpers.getField(messages, "messageFragment"));
        // The new view replaced the old list, so the list is looked up again.
        final ListView again = (ListView) messages.findViewById(R.id.lv_message);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return again.getAdapter().getCount() == 3; // header, the message, footer
            }
        });

        // Back on the main page the drawer asks again: nothing unread, no badge.
        main.pause().resume();
        // Pausing and resuming the main page makes the drawer fetch the count again; with nothing
        // unread the badge hides.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return badge.getVisibility() == View.GONE;
            }
        });
    }

    /**
     * Started with a transfer type but no message, the screen shows its no-message toast and
     * finishes.
     */
    @Test
    public void aMessageScreenWithoutAMessageCloses() {
        Intent intent = new Intent().putExtra("extra.message.transfer.type", 0);
        Activity message = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
        waitForToast("无消息体");
        assertTrue(message.isFinishing());
    }

    /**
     * Checks the invite code text, the QR image on the screen and in its dialog, the copy to the
     * clipboard and the share popup.
     */
    @Test
    public void theInviteCodeAndItsQrCodeAreShownCopiedAndShared() throws Exception {
        login("13900001303");
        // The expected code is taken from the server's user info, not typed in the test.
        String code = ((JSONObject) api("/user/info")).getJSONObject("userInfo").getString("inviteCode");
        RecommendAndShareActivity share = Robolectric.buildActivity(RecommendAndShareActivity.class).setup().get();
        assertEquals(code, text(share, R.id.code_textview));
        // The link is the stored share base, then inviteCode, clientFrom=Android and channel=qr;
        // both QR images must encode exactly this string.
        String url = ShipperPrefs.getShipperShareUrl() + "inviteCode=" + code + "&clientFrom=Android&channel=qr";
        assertEquals(url, qrText((ImageView) share.findViewById(R.id.qr_code_image_view)));

        share.findViewById(R.id.pop_content_share_qr_code).performClick();
        // The dialog opened from the share entry carries a QR of the same link.
        assertEquals(url, qrText((ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_qr_code_image_view)));

        ClipboardManager clipboard = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        share.findViewById(R.id.code_ll).performClick();
        waitForToast("复制成功");
        // Clicking the code area puts the code as the clipboard's first item.
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // 立即分享 opens the share targets in the popup.
        share.findViewById(R.id.share_button).performClick();
        // The popup is read from the application shadow, since it is shown outside the activity's
        // view tree.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.pop_content_share_wechat).performClick();
        // Picking a share target whose app is absent gives a not-installed toast.
        waitForToast("您还没有安装微信");
        // Dismissed so the next click acts on the screen's own layout.
        popup.dismiss();
        share.findViewById(R.id.pop_content_share_qq).performClick();
        // The other target's share fails under test and its error callback shows the toast.
        waitForToast("onError: 分享的手机QQ失败!");
    }

    /**
     * Sets the code and presses exchange without waiting; callers wait on the resulting toast.
     */
    private static void exchange(Activity coupons, String code) {
        ((TextView) coupons.findViewById(R.id.input_exchange_code_edittext)).setText(code);
        coupons.findViewById(R.id.exchange_button).performClick();
    }

    /** Waits for the coupon with this remark and draws its row. */
    private static View couponRow(final ListView list, final String remark) {
        // Rows arrive after the coupon request, so the index lookup is repeated until it finds the
        // remark.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return couponIndex(list.getAdapter(), remark) >= 0;
            }
        });
        // A null convertView makes the adapter inflate a new row each call.
        return list.getAdapter().getView(couponIndex(list.getAdapter(), remark), null, list);
    }

    /**
     * Scans the adapter in order and returns the first ticket with an equal remark, or -1; every
     * item is cast to CouponTicket.
     */
    private static int couponIndex(Adapter adapter, String remark) {
        for (int i = 0; i < adapter.getCount(); i++) {
            // Calling equals on the wanted remark means a ticket with a null remark is simply no
            // match.
            if (remark.equals(((CouponTicket) adapter.getItem(i)).getRemark())) {
                return i;
            }
        }
        return -1;
    }

    /** Reads the QR code shown in the view. */
    private static String qrText(ImageView view) throws Exception {
        // The image must hold a BitmapDrawable, otherwise the cast throws.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // The generated code image is expected to be 640 pixels wide.
        assertEquals(640, bitmap.getWidth());
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Reads all pixels as packed ARGB ints, row by row, with the stride equal to the width.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // PURE_BARCODE tells ZXing the image holds only the code, unrotated and without margins to
        // search; if no code is found, decode throws and the test errors.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }
}
