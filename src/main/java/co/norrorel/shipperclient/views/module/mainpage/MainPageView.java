/*
 * Declares the screen operations that the main page presenter and its request callbacks call on
 * the page. It extends ToastView, which supplies the toastBig used when no vehicles come back. The
 * callbacks in this package drive loading, messages, estimates, order counts and the payment
 * prompt. The other methods cover vehicle, payment, city and location display, the travel
 * readouts, the user profile, and building or resetting the order form.
 */
package co.norrorel.shipperclient.views.module.mainpage;

import android.app.Activity;

import co.norrorel.shipperclient.model.City;
import co.norrorel.shipperclient.model.CurrentOrder;
import co.norrorel.shipperclient.model.Order;
import co.norrorel.shipperclient.model.UserProfile;
import co.norrorel.shipperclient.model.Vehicle;
import co.norrorel.shipperclient.views.mvp.ToastView;

import com.amap.api.location.AMapLocation;

import java.util.ArrayList;

import org.json.JSONObject;

public interface MainPageView extends ToastView {

    Activity getHostActivity();

    void hideLoading();

    void showVehicleChoice(int position, Vehicle vehicle, ArrayList states);

    void setDistance(float distance);

    void setOrderCount(int count);

    /**
     * OrderCountCallback passes the number of unclaimed orders and the first such order in list
     * order.
     */
    void showWaitingForPay(int count, Order latestOrder);

    void showCurrentCity();

    void openCitySelection();

    CurrentOrder buildOrder();

    void showPaymentChoice(int payType, ArrayList states, String label);

    void showEstimate(JSONObject data);

    void recalculatePrice();

    void showLocation(AMapLocation aMapLocation);

    void setCity(City city);

    void askToSwitchCity(City city);

    void showPaymentTypes(String[] options, ArrayList states);

    void updatePaymentTypes(String[] options, boolean checkFirst);

    void showMessage(String message);

    boolean askToSelectCity();

    void setTravelSeconds(long seconds);

    void showVehicles(ArrayList vehicles, ArrayList states);

    void setStatusText(String status, boolean expanded);

    void showUserProfile(UserProfile profile);

    void resetForm();
}
