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

/**
 * Contract the main page presenter and its request callbacks use to drive the screen.
 */
public interface MainPageView extends ToastView {

    Activity getHostActivity();

    void hideLoading();

    void showOrderList(int type, Vehicle vehicle, ArrayList data);

    void setMapZoom(float zoom);

    /**
     * Called with 0 when the order list is empty.
     */
    void setVehicleCount(int count);

    /**
     * latestOrder is the first unclaimed order found, and count is how many orders qualify.
     */
    void showVehicle(int count, Order latestOrder);

    void clearContent();

    void refresh();

    CurrentOrder getCurrentVehicle();

    void showItems(int selected, ArrayList items, final String statusStr);

    void showDetail(JSONObject data);

    void showLoading();

    void showLocation(AMapLocation aMapLocation);

    void setCity(City city);

    void setDestinationCity(City city);

    void showOptions(String[] options, ArrayList vehicles);

    void setOptionsEnabled(String[] options, boolean enabled);

    void showMessage(String message);

    boolean hasLocation();

    void setCountdown(long countdown);

    void showData(ArrayList orders, ArrayList batches);

    void setStatusText(String status, boolean expanded);

    void showBanner(UserProfile profile);

    void reloadData();
}
