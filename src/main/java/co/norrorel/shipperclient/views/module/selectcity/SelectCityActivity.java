/*
 * Shows a list of cities and returns the user's pick to the caller. On creation it either displays
 * a city passed in the extras under "city" or starts an AMap location request to find the current
 * city. It then sets up the navigation bar and adapter and asks SelectCityPresenter to load the
 * list, whose callback drives showLoading, hideLoading, showCities and showToast. Tapping a row
 * returns that City with RESULT_OK, and the back key returns RESULT_CANCELED.
 */
package co.norrorel.shipperclient.views.module.selectcity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.norrorel.mvp.core.presenter.contract.Presenter;
import co.norrorel.shipperclient.R;
import co.norrorel.shipperclient.constant.CityVehicleStore;
import co.norrorel.shipperclient.model.City;
import co.norrorel.shipperclient.utils.DialogUtil;
import co.norrorel.shipperclient.utils.LocationHelper;
import co.norrorel.shipperclient.utils.ToastUtil;
import co.norrorel.shipperclient.views.activities.BaseActivity;
import co.norrorel.shipperclient.views.views.NavigationBar;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

import java.util.ArrayList;

public class SelectCityActivity extends BaseActivity implements AdapterView.OnItemClickListener, SelectCityView, AMapLocationListener {

    private ProgressDialog loadingDialog;

    /**
     * Package-private so that NavigationBackListener can stop it. It stays null when a city
     * arrives in the extras, and every stop call passes it as it is.
     */
    AMapLocationClient locationClient;

    @BindView(R.id.navigation_bar)
    NavigationBar navigationBar;

    @BindView(R.id.text_view)
    TextView currentCityTextView;

    @BindView(R.id.hot_city_list_view)
    ListView hotCityListView;

    private CityAdapter cityAdapter;

    @NonNull
    public SelectCityPresenter providePresenter() {
        return new SelectCityPresenter(this);
    }


    @Override
    public void showToast(String msg) {
        toastBigSingleton(msg);
    }

    @Override
    public void showCities(ArrayList cities) {
        // A null list is ignored, leaving the rows already shown.
        if (cities != null) {
            cityAdapter.setCities(cities);
            cityAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoading() {
        // The dialog is created once and reused, and its settings are reapplied on each show.
        // Because it is not cancelable, the user cannot dismiss it by touch or back while the list
        // loads; hideLoading dismisses it through DialogUtil.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
        }
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        loadingDialog.setMessage(getString(R.string.loading_wait_a_second));
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        DialogUtil.dismiss(loadingDialog);
    }

    @NonNull
    @Override
    public Presenter createPresenter() {
        return providePresenter();
    }

    @Override
    public void onBackPressed() {
        // The result is set before finishing, so the caller receives RESULT_CANCELED with an empty
        // Intent.
        setResult(RESULT_CANCELED, new Intent());
        this.finish();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);
        // The bound fields are null until this call, so it must run before the views are used
        // below.
        ButterKnife.bind(this);

        if (getIntent().getExtras() != null) {

            // A parcelable City under "city" is shown as the current city; location is requested
            // only when that extra or all extras are absent.
            if (getIntent().getExtras().getParcelable("city") != null) {
                City existCity = getIntent().getExtras().getParcelable("city");
                currentCityTextView.setText(existCity.getCityName());
            } else {
                locationClient = LocationHelper.startLocation(this);
            }
        } else {
            locationClient = LocationHelper.startLocation(this);
        }

        navigationBar.leftItem.setImageResource(R.drawable.icon_back);
        navigationBar.centerItem.setText("城市选择");
        navigationBar.leftItem.setOnClickListener(new NavigationBackListener(this));

        // The adapter is attached before loadCities runs, since showCities writes into it when the
        // list arrives.
        cityAdapter = new CityAdapter(this, this);
        hotCityListView.setAdapter(cityAdapter);
        hotCityListView.setOnItemClickListener(this);

        ((SelectCityPresenter) presenter).loadCities();

    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The row position indexes the adapter's list directly.
        City selectedCity = cityAdapter.getCity(position);
        currentCityTextView.setText(selectedCity.getCityName());
        LocationHelper.stopLocation(locationClient);
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        // The selection goes back under the same "city" key that onCreate reads, so a caller can
        // pass it in again next time.
        bundle.putParcelable("city", selectedCity);
        data.putExtras(bundle);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // A zero error code means a successful fix. The city code and name are then saved
            // through CityVehicleStore as the current city, which CityVehicleCallback later reads
            // to key its vehicle index.
            if (amapLocation.getErrorCode() == 0) {
                City currentCity = new City();
                currentCity.setCityCode(amapLocation.getCityCode());
                currentCity.setCityName(amapLocation.getCity());

                CityVehicleStore.saveCurrentCity(currentCity);
                currentCityTextView.setText(currentCity.getCityName());

            } else {
                ToastUtil.showShortText(amapLocation.getErrorInfo());
            }
        }
        // Location stops after the first callback, whether it succeeded, failed or was null, so
        // each start yields one result.
        LocationHelper.stopLocation(locationClient);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping on pause keeps location requests from running while the screen is not in front.
        LocationHelper.stopLocation(locationClient);
    }
}
