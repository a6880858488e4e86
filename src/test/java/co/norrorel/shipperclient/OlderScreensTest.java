/*
 * Robolectric tests that start each screen of the older interface with the extras the test passes
 * in and follow one task through it: placing an order, picking a city, the account page, rating a
 * driver, an order's details and the payment screen. Most tests log in a number of their own and
 * prepare orders through the server, then wait on views filled by replies. Results from child
 * screens are passed back by hand with the shadow's receiveResult, and the orders the server
 * stores are read back through serverOrder to check what the screens sent.
 */
package co.norrorel.shipperclient;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import co.norrorel.shipperclient.activities.AlipayPaymentActivity;
import co.norrorel.shipperclient.activities.EvaluationActivity;
import co.norrorel.shipperclient.activities.FillInPlaceActivity;
import co.norrorel.shipperclient.activities.FinishedOrderDetailActivity;
import co.norrorel.shipperclient.activities.MainActivity;
import co.norrorel.shipperclient.activities.ProfileActivity;
import co.norrorel.shipperclient.activities.SelectCityActivity;
import co.norrorel.shipperclient.activities.SettingActivity;
import co.norrorel.shipperclient.activities.ShipperInfoActivity;
import co.norrorel.shipperclient.activities.WaitAndSelectDriverActivity;
import co.norrorel.shipperclient.constant.AppConstants;
import co.norrorel.shipperclient.constant.CityVehicleStore;
import co.norrorel.shipperclient.fragments.OrderFormFragment;
import co.norrorel.shipperclient.model.City;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens of the older version, each started as the host would start it. */
public class OlderScreensTest extends ShipperTestBase {

    /**
     * Fills in the drop-off, time and vehicle, enters payment details and checks the order the
     * server stored.
     */
    @Test
    public void oldMainPageFillsInTheOrderFormAndSubmitsIt() {
        login("13900001501");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The form is the fragment in the scroll view container.
        final OrderFormFragment form = (OrderFormFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.activity_main_content_scrollview);
        // The location fix gives the pick-up place and the city, whose vehicles are then loaded.
        waitFor(new Callable<Boolean>() {
            // The pick-up starts with the location label and the vehicles for city "010" have been
            // loaded.
            public Boolean call() {
                return form.getStartAddressView().getText().toString().startsWith("我的位置(")
                        && CityVehicleStore.listVehicleCodes("010").size() > 0;
            }
        });

        // The drop-off place, chosen on the place screen the form opens.
        main.findViewById(R.id.fragment_order_form_end_ll).performClick();
        // peek leaves the intent queued for startedActivity and keeps it to route the place result
        // back later.
        Intent placeIntent = shadowOf(main).peekNextStartedActivity();
        FillInPlaceActivity place = (FillInPlaceActivity) startedActivity(main);
        place.findViewById(R.id.address_ll).performClick();
        // get consumes the picker intent; the result carries the chosen PoiItem under
        // "extra.poi.item".
        Intent pickerIntent = shadowOf(place).getNextStartedActivity();
        PoiItem poi = new PoiItem("B000A8UIN8", new LatLonPoint(39.9087, 116.3975), "天安门", "东城区东长安街");
        shadowOf(place).receiveResult(pickerIntent, Activity.RESULT_OK, new Intent().putExtra("extra.poi.item", poi));
        ((TextView) place.findViewById(R.id.name_edittext)).setText("赵先生");
        ((TextView) place.findViewById(R.id.phone_edittext)).setText("13600000001");
        // Confirming with a place, name and phone finishes the place screen with a result.
        place.findViewById(R.id.confirm_button).performClick();
        assertTrue(place.isFinishing());
        // The place screen's result code and intent are handed to the main page as the reply to
        // its request.
        shadowOf(main).receiveResult(placeIntent, shadowOf(place).getResultCode(), shadowOf(place).getResultIntent());
        assertEquals("天安门", ((TextView) main.findViewById(R.id.fragment_order_form_end_textview)).getText().toString());

        // The time ("现在") and the first vehicle, both chosen in the popup.
        main.findViewById(R.id.fragment_order_form_time_ll).performClick();
        ((View) form.getPopup().getContentView().findViewById(R.id.popup_window_frame_confirm_button)).performClick();
        // Opens the vehicle popup, picks position 0 and confirms.
        main.findViewById(R.id.fragment_order_form_vehicle_ll).performClick();
        ListView vehicles = (ListView) form.getPopup().getContentView().findViewById(R.id.pop_content_vehicle_list_list_view);
        vehicles.performItemClick(null, 0, 0);
        ((View) form.getPopup().getContentView().findViewById(R.id.popup_window_frame_confirm_button)).performClick();
        // The first vehicle's name is shown on the form.
        assertEquals("三轮车", form.getVehicleView().getText().toString());

        // The estimate arrives and the next step opens the payment page.
        waitFor(new Callable<Boolean>() {
            // The cost area shows once the estimate reply arrives.
            public Boolean call() {
                return main.findViewById(R.id.activity_main_cost_ll).getVisibility() == View.VISIBLE;
            }
        });
        // The first confirm moves to the payment step; idling the looper runs that switch before
        // its views are used.
        main.findViewById(R.id.activity_main_confirm_button).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.fragment_payment_shipper_radiobutton).performClick();
        ((TextView) main.findViewById(R.id.fragment_payment_volume_edittext)).setText("2");
        // The second confirm places the order.
        main.findViewById(R.id.activity_main_confirm_button).performClick();

        // The placed order waits for drivers.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // peek keeps the intent queued until the waiting screen is the one started.
                Intent next = shadowOf(main).peekNextStartedActivity();
                return next != null && WaitAndSelectDriverActivity.class.getName().equals(next.getComponent().getClassName());
            }
        });
        // The order id comes from that intent; 0 if it is missing.
        int orderId = shadowOf(main).getNextStartedActivity().getIntExtra("orderId", 0);
        JSONObject order = serverOrder(orderId);
        // The stored order: payType 13, vehicle type 1, city "010", the chosen place as the first
        // consignee's address, and the typed volume 2 within 0.001.
        assertEquals(13, order.optInt("payType"));
        assertEquals(1, order.optInt("vehicleType"));
        assertEquals("010", order.optString("cityCode"));
        assertEquals("天安门", order.optJSONArray("consignees").optJSONObject(0).optString("consigneeAddress"));
        assertEquals(2.0, order.optDouble("goodsVolume"), 0.001);
    }

    /**
     * The city screen shows the city passed in, returns the picked hot city, and without extras
     * shows a fallback.
     */
    @Test
    public void oldCityListSelectsACity() {
        City current = new City();
        current.setCityCode("010");
        current.setCityName("北京市");
        Bundle extras = new Bundle();
        // The current city goes in as a parcelable under "city".
        extras.putParcelable("city", current);
        final SelectCityActivity screen = Robolectric.buildActivity(SelectCityActivity.class,
                new Intent().putExtras(extras)).setup().get();
        assertEquals("北京市", ((TextView) screen.findViewById(R.id.activity_select_city_current_city_text_view)).getText().toString());

        final ListView list = (ListView) screen.findViewById(R.id.activity_select_city_hot_city_list_view);
        // Hot cities load after a request.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() > 0;
            }
        });
        // Ends holding the index of the city with code "021".
        int shanghai = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("021".equals(((City) list.getAdapter().getItem(i)).getCityCode())) {
                shanghai = i;
            }
        }
        list.performItemClick(null, shanghai, shanghai);

        // Picking a city finishes the screen with RESULT_OK and the city under "city".
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        City chosen = shadowOf(screen).getResultIntent().getExtras().getParcelable("city");
        assertEquals("021", chosen.getCityCode());
        assertEquals("上海市", chosen.getCityName());

        // Opened with no extras at all, it shows the stored or the located city.
        final SelectCityActivity plain = Robolectric.buildActivity(SelectCityActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Checked by waiting, since the fallback city is looked up after the screen
                // starts.
                return "北京市".equals(((TextView) plain.findViewById(R.id.activity_select_city_current_city_text_view)).getText().toString());
            }
        });
    }

    /**
     * Checks the account page's counts and that its two buttons open profile and settings.
     */
    @Test
    public void oldAccountPageOpensProfileAndSettings() {
        login("13900001503");
        // Two open orders and the new user's one coupon.
        placeOrder();
        // With the earlier call, two open orders.
        placeOrder();
        final ShipperInfoActivity account = Robolectric.buildActivity(ShipperInfoActivity.class).setup().get();
        final TextView phone = (TextView) account.findViewById(R.id.activity_shipper_info_phonenumber_textview);
        final TextView coupons = (TextView) account.findViewById(R.id.activity_shipper_info_my_coupon_tv);
        // The coupon text is awaited before all values are read.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return coupons.getText().length() > 0;
            }
        });
        assertEquals("13900001503", phone.getText().toString());
        // Two placed orders show as two unfinished; the account holds one usable coupon.
        assertEquals("2个未完成", ((TextView) account.findViewById(R.id.activity_shipper_info_my_order_tv)).getText().toString());
        assertEquals("1张可用", coupons.getText().toString());

        // The portrait opens the profile screen and the settings button opens settings.
        account.findViewById(R.id.activity_shipper_info_portrait_imagebutton).performClick();
        assertTrue(startedActivity(account) instanceof ProfileActivity);
        account.findViewById(R.id.activity_shipper_info_setting_iamgebutton).performClick();
        assertTrue(startedActivity(account) instanceof SettingActivity);
    }

    /**
     * Rates a completed order and checks the score the server stored.
     */
    @Test
    public void oldEvaluationStoresARating() {
        login("13900001504");
        // The order is taken up, delivered and completed on the server before the rating screen
        // opens.
        int orderId = pickedUpOrder(1);
        server().driverDeliver(orderId);
        server().driverComplete(orderId);

        EvaluationActivity evaluation = Robolectric.buildActivity(EvaluationActivity.class,
                new Intent().putExtra("orderId", orderId)).setup().get();
        ((RatingBar) evaluation.findViewById(R.id.activity_evaluation_evaluate_driver_rating_bar)).setRating(4);
        ((TextView) evaluation.findViewById(R.id.activity_evaluation_comment_et)).setText("准时");
        evaluation.findViewById(R.id.activity_evaluation_commit_button).performClick();
        // The success toast follows the server's reply.
        waitForToast("评价成功");

        // The stored driver score equals the four stars set.
        assertEquals(4.0, serverOrder(orderId).optDouble("driverScore"), 0.001);
        // After success the commit button hides.
        assertEquals(View.GONE, evaluation.findViewById(R.id.activity_evaluation_commit_button).getVisibility());
    }

    /**
     * Loads a completed order's driver and vehicle, then uses the options dialog to call service.
     */
    @Test
    public void oldOrderDetailLoadsAnOrder() {
        login("13900001505");
        int orderId = pickedUpOrder(2);
        server().driverDeliver(orderId);
        server().driverComplete(orderId);

        final FinishedOrderDetailActivity detail = Robolectric.buildActivity(FinishedOrderDetailActivity.class,
                new Intent().putExtra("orderId", orderId).putExtra("driverId", 2)).setup().get();
        final TextView driverName = (TextView) detail.findViewById(R.id.activity_order_status_driver_name_textview);
        // The driver name fills in after the order request.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return driverName.getText().length() > 0;
            }
        });
        assertEquals("李师傅", driverName.getText().toString());
        assertEquals("京B23456", ((TextView) detail.findViewById(R.id.activity_order_status_license_number_textview)).getText().toString());

        // Once the order is loaded, 订单详情 offers the order's options; 联系客服 calls the service line.
        waitFor(new Callable<Boolean>() {
            // The options need the loaded order, read from the private field by reflection.
            public Boolean call() {
                return ReflectionHelpers.getField(detail, "order") != null;
            }
        });
        // The details button shows a dialog of options.
        detail.findViewById(R.id.activity_order_status_order_detail_button).performClick();
        Dialog options = ShadowDialog.getLatestDialog();
        assertTrue(options.isShowing());
        options.findViewById(R.id.activity_order_status_contact_service_button).performClick();
        // Choosing contact service closes the dialog and dials a tel: URI with the service number.
        assertFalse(options.isShowing());
        assertEquals("tel:" + AppConstants.servicePhone,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    /**
     * The pay button reports the payment to the server, then the screen stops at its
     * merchant-settings check, leaving the order unpaid.
     */
    @Test
    public void oldAlipayScreenTellsTheServerAndStopsAtTheMissingSettings() {
        login("13900001506");
        final int orderId = pickedUpOrder(3);

        final AlipayPaymentActivity pay = Robolectric.buildActivity(AlipayPaymentActivity.class,
                new Intent().putExtra("orderId", orderId)).setup().get();
        final TextView due = (TextView) pay.findViewById(R.id.activity_alipay_payment_highted_cost_textview);
        // The amount due appears after the order reply and must not be zero.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return due.getText().length() > 0;
            }
        });
        assertNotEquals("0.00", due.getText().toString());

        // The layout's account check asks Alipay (the stand-in), which finds no account here.
        pay.findViewById(R.id.activity_alipay_payment_check_textview).performClick();
        // The account check finds no payment account here and shows its toast.
        waitForToast("未找到支付宝账户");

        // The server takes the order's Alipay payment; the screen then stops at its own check of
        // the merchant settings, and the order stays unpaid.
        pay.findViewById(R.id.activity_alipay_payment_pay_button).performClick();
        // The settings message comes in a support-library AlertDialog shown after the server call.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        // The dialog text names the three missing settings.
        assertEquals("需要配置PARTNER | RSA_PRIVATE| SELLER",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // The screen's stop leaves payStatus 0.
        assertEquals(0, serverOrder(orderId).optInt("payStatus"));
        server().onlinePaid(orderId);
        // Marking the order paid on the server sets payStatus to 1, so the 0 above came from the
        // unfinished payment, not from a field that never changes.
        assertEquals(1, serverOrder(orderId).optInt("payStatus"));
    }
}
