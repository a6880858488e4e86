/*
 * Lets the user pick a city from a server-fetched list and returns it to the calling screen as the
 * "city" extra with RESULT_OK, while the back key returns RESULT_CANCELED. The header text shows
 * the city passed in by the caller; failing that, the cached current city; failing that, an AMap
 * location request is started and its city is cached and shown. The location client is kept in a
 * field so it can be stopped after a location result, on an item click and on pause.
 */
package co.norrorel.shipperclient.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import co.norrorel.shipperclient.R;
import co.norrorel.shipperclient.model.City;
import co.norrorel.shipperclient.constant.CityVehicleStore;
import co.norrorel.shipperclient.request.UrlUtils;
import co.norrorel.shipperclient.request.RequestBuilder;
import co.norrorel.shipperclient.request.parser.CityListParser;
import co.norrorel.shipperclient.utils.LocationHelper;
import co.norrorel.shipperclient.utils.TextUtil;
import co.norrorel.shipperclient.views.NavigationBar;
import co.norrorel.shipperclient.views.activities.MvpActivity;
import co.norrorel.shipperclient.views.module.selectcity.CityAdapter;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

/**
 * Acts as its own list click listener and AMap location listener, so the adapter, the list and the
 * location helper all call back into this activity.
 */
public class SelectCityActivity extends MvpActivity
		implements AdapterView.OnItemClickListener,
		AMapLocationListener {
	/**
	 * Stays null unless the starting intent carried a "city" extra.
	 */
	City selectedCity = null;
	CityAdapter cityAdapter;
	private ListView cityListView;
	private NavigationBar navigationBar;
	private TextView currentCityView;
	/**
	 * Stays null unless onCreate found no passed or cached city and started a location request.
	 */
	private AMapLocationClient locationClient;

	/**
	 * 加载城市列表
	 */
	private void loadCityList() {
		// The dialog cannot be dismissed by a touch or the back key; it is handed to
		// CityListCallback together with this activity.
		final ProgressDialog pd = new ProgressDialog(SelectCityActivity.this);
		pd.setCanceledOnTouchOutside(false);
		pd.setCancelable(false);
		pd.setMessage(getString(R.string.loading_wait_a_second));
		pd.show();
		new RequestBuilder()
				.url(UrlUtils.buildUrl("/city/all"))
				.parser(new CityListParser())
				.callback(new CityListCallback(this, pd))
				.send();


	}


	@Override
	public void onBackPressed() {
		// The result has to be set before finish so the caller receives RESULT_CANCELED rather
		// than a default result.
		Intent intent = new Intent();
		setResult(RESULT_CANCELED, intent);
		finish();
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_old_select_city);
		//接收intent传过来的城市
		if (getIntent().getParcelableExtra("city") != null) {
			// The same "city" key is written by onItemClick, so a city returned earlier can be
			// passed back in.
			selectedCity = getIntent().getParcelableExtra("city");

		}
		navigationBar = (NavigationBar) findViewById(R.id.activity_select_city_current_city_navigation_bar);
		navigationBar.leftButton.setBackgroundResource(R.drawable.icon_back);
		navigationBar.titleView.setText("\u57ce\u5e02\u9009\u62e9");
		navigationBar.leftButton.setOnClickListener(new BackClickListener(this));

		currentCityView = (TextView) findViewById(R.id.activity_select_city_current_city_text_view);
		//根据输入的city显示
		if (selectedCity == null) {
			//如果intent里没有城市给我，那就定位到本地城市
			City city = CityVehicleStore.loadCurrentCity();
			// An empty city code means no city has been cached yet; only then is a location
			// request started.
			if (TextUtil.isEmpty(city.getCityCode())) {
				//如果没有缓存城市
				locationClient = LocationHelper.startLocation(SelectCityActivity.this);
			} else {
				currentCityView.setText(city.getCityName());
			}
		} else {
			currentCityView.setText(selectedCity.getCityName());
		}
		// The adapter gets this activity both as its context and as a second argument.
		cityAdapter = new CityAdapter(SelectCityActivity.this, this);
		cityListView = (ListView) findViewById(R.id.activity_select_city_hot_city_list_view);
		cityListView.setAdapter(cityAdapter);
		cityListView.setOnItemClickListener(this);
		//网络加载城市列表
		loadCityList();
	}


	@Override
	public void onItemClick(AdapterView aview, View view, int pos, long id) {
		// The position comes from the list click and is resolved by the adapter.
		City city = cityAdapter.getCity(pos);
		currentCityView.setText(city.getCityName());
		// When a city was passed in or cached, locationClient is still null here and that null is
		// what goes to stopLocation.
		LocationHelper.stopLocation(locationClient);
		Intent intent = new Intent();
		Bundle bun = new Bundle();
		// The key "city" matches the extra that onCreate reads.
		bun.putParcelable("city", city);
		intent.putExtras(bun);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Android's own location callback is left empty; location results arrive through the AMap
	 * overload below.
	 */
	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		if (aMapLocation != null) {
			// Only a result whose exception error code is 0 is saved and shown; otherwise the
			// header keeps its earlier text.
			if (aMapLocation.getAMapException().getErrorCode() == 0) {
				City city = new City();
				city.setCityCode(aMapLocation.getCityCode());
				city.setCityName(aMapLocation.getCity());
				// Saving gives the city a code, so on the next opening loadCurrentCity returns it
				// and no location request is started.
				CityVehicleStore.saveCurrentCity(city);
				currentCityView.setText(city.getCityName());
			}
		}
		// Stops after the first callback whether or not it succeeded, so each request yields at
		// most one update.
		LocationHelper.stopLocation(locationClient);
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	protected void onPause() {
		// Stopping here means leaving the screen ends a location request that is still running.
		super.onPause();
		//暂停定位
		LocationHelper.stopLocation(locationClient);
	}
}
