/*
 * Lets the user fill in a start or end place for an order and returns it to the caller as a
 * Location extra. A place can come from three paths: a Location passed in by the caller, a point
 * picked in AddressPicker and returned through onActivityResult, or a saved address tapped in the
 * commonly used list, which loadAddresses fills when the user is logged in. Each path sets
 * selectedPoi and the address text and turns on the text fields' cursors. Confirm checks the
 * address and phone, then copies the fields into a new Location and finishes with RESULT_OK.
 */
package co.norrorel.shipperclient.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.norrorel.shipperclient.R;
import co.norrorel.shipperclient.constant.CityVehicleStore;
import co.norrorel.shipperclient.constant.ShipperPrefs;
import co.norrorel.shipperclient.model.Location;
import co.norrorel.shipperclient.request.RequestBuilder;
import co.norrorel.shipperclient.request.UrlUtils;
import co.norrorel.shipperclient.request.parser.SavedAddressListParser;
import co.norrorel.shipperclient.utils.TextUtil;
import co.norrorel.shipperclient.utils.ToastUtil;
import co.norrorel.shipperclient.views.common.LListView;
import co.norrorel.shipperclient.views.views.AddressPicker;
import co.norrorel.shipperclient.views.views.NavigationBar;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.HashMap;

public class FillInPlaceActivity extends AppCompatActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Request code that onActivityResult uses to pick out the result of AddressPicker.
     */
    private static final int REQUEST_CODE_SELECT_ADDRESS = 1052;

    private NavigationBar navigationBar;
    Location orderPlace;
    private LinearLayout addressLayout;
    private TextView addressText;
    private ImageButton clearAddressButton;
    private LinearLayout detailAddressLayout;
    private EditText detailAddressEdit;
    private ImageButton clearDetailAddressButton;
    private LinearLayout nameLayout;
    private EditText nameEdit;
    private ImageButton clearNameButton;
    private LinearLayout phoneLayout;
    private EditText phoneEdit;
    private ImageButton clearPhoneButton;
    private Button confirmButton;
    LListView commonlyUsedList;

    /**
     * Id of the saved address in use; 0 means the place is not a saved address. It is sent back as
     * the Location's poi id.
     */
    private  int addressId = 0;
    private PoiItem selectedPoi;      //选择的地址
    /**
     * onCreate requests page 1 with 10 entries.
     */
    int pageNo = 1;
    int pageSize = 10;
    boolean hasMorePages = false;
    int placeType = 0;  //地点类型，1为出发地

    FillInPlaceAdapter commonlyUsedAdapter;

    /**
     * Requests the current city's saved addresses one page at a time. The server keys are
     * cityCode, pageNO and pageSize, with the numbers sent as strings; FillInPlaceLoadCallback is
     * given this activity and the page size.
     */
    final void loadAddresses(int pageNo, int pageSize) {
        HashMap<String, String> params = new HashMap<>();
        params.put("cityCode", CityVehicleStore.loadCurrentCity().getCityCode());
        params.put("pageNO", "" + pageNo);
        params.put("pageSize", "" + pageSize);
        new RequestBuilder()
                .url(UrlUtils.buildApiUrl("/address/list/v210"))
                .params(params)
                .parser(new SavedAddressListParser())
                .callback(new FillInPlaceLoadCallback(this, pageSize))
                .send();
    }

    /**
     * Takes a picked point as the selected place. The address text is the title, followed by a
     * space and the snippet when the snippet is not empty. The cursors are turned on, as on every
     * path that sets a place.
     */
    public void setPoiItem(PoiItem poiItem) {
        selectedPoi = poiItem;
        if (!TextUtil.isEmpty(poiItem.getSnippet()))
            addressText.setText(poiItem.getTitle() + " " + poiItem.getSnippet());
        else {
            addressText.setText(poiItem.getTitle());
        }

        detailAddressEdit.setCursorVisible(true);
        nameEdit.setCursorVisible(true);
        phoneEdit.setCursorVisible(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful AddressPicker result that carries a PoiItem replaces the place; a
        // cancel or an empty result keeps the current one.
        if (requestCode == REQUEST_CODE_SELECT_ADDRESS
                && resultCode == RESULT_OK
                && null != data) {
            PoiItem poiItem = data.getParcelableExtra("extra.poi.item");
            if (null != poiItem) {
                // A place from the map is no saved address.
                addressId = 0;
                setPoiItem(poiItem);
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navigation_bar_view_left_item:
                finish();
                break;
            case R.id.address_ll:
                Intent addressIntent = new Intent(this, AddressPicker.class);

                // The current selection is passed to the picker only for a start place, and
                // showSatellites is true only when placeType is not 1.
                if (placeType == 1 && selectedPoi != null) {
                    addressIntent.putExtra("extra.poi.item", selectedPoi);
                }

                addressIntent.putExtra("showSatellites", placeType == 1 ? false : true);
                startActivityForResult(addressIntent, REQUEST_CODE_SELECT_ADDRESS);
                break;
            // Clearing the address only empties the text; selectedPoi and addressId stay as they
            // were. The empty text is what makes confirm refuse.
            case R.id.clear_address_text_button:
                addressText.setText("");
                break;
            case R.id.clear_detail_address_text_button:
                detailAddressEdit.setText("");
                break;
            case R.id.clear_name_button:
                nameEdit.setText("");
                break;
            case R.id.clear_phone_button:
                phoneEdit.setText("");
                break;
           case R.id.confirm_button:

                    // An empty address text stops confirm with a tip for a start or an end place
                    // and resets the phone hint: required for a start place, optional for an end
                    // place.
                    if (TextUtil.isEmpty(addressText.getText().toString())) {
                        if ( placeType == 1) {
                            ToastUtil.showShortRes(R.string.tip_select_start_address);
                            phoneEdit.setHint("请输入手机号");
                        } else {
                            ToastUtil.showShortRes(R.string.tip_select_end_address);
                            phoneEdit.setHint("请输入手机号(选填)");
                        }

                    } else {
                        // A phone is required only for a start place, but for either type a
                        // non-empty phone must pass the mobile format check. Each failure shows a
                        // toast and breaks out, leaving the screen open.
                        if (placeType == 1 && TextUtil.isEmpty(phoneEdit.getText().toString())) {
                            ToastUtil.showShortText("请填写手机号码");
                            break;
                        }

                        if (!TextUtil.isEmpty(phoneEdit.getText().toString()) && !TextUtil.isValidMobile(phoneEdit.getText().toString())) {
                            ToastUtil.showShortText("电话号码格式不正确");
                            break;
                        }

                        // Fields go into the result this way: name as name, phone in detail, the
                        // POI title in address, the POI snippet in city and the extra address text
                        // in district. addressId becomes the poi id as a string, so a map pick
                        // sends "0".
                        Intent intent = new Intent();
                        Location orderPlace = new Location();
                        orderPlace.setName(nameEdit.getText().toString().trim());
                        orderPlace.setDetail(phoneEdit.getText().toString().trim());
                        orderPlace.setAddress(selectedPoi.getTitle());
                        orderPlace.setCity(selectedPoi.getSnippet());
                        orderPlace.setDistrict(detailAddressEdit.getText().toString().trim());
                        orderPlace.setPoiItem(selectedPoi);
                        orderPlace.setPoiId(String.valueOf(addressId));
                        intent.putExtra("extra.order.place.Parcelable", orderPlace);
                        setResult(RESULT_OK, intent);
                        FillInPlaceActivity.this.finish();

                    }

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_in_place);
        // placeType 1 means a start place; any other value, including the default 0 when the extra
        // is missing, is handled as an end place.
        placeType = getIntent().getIntExtra("extra.place.type", 0);
        orderPlace = getIntent().getParcelableExtra("extra.order.place.Parcelable");
        // True only when the caller's place carries a PoiItem; only then are the field cursors
        // shown at start.
        boolean isPoiOrderPlace = false;
        if (orderPlace != null) {
            selectedPoi = orderPlace.getPoiItem();
            if (selectedPoi != null)
                isPoiOrderPlace = true;
        }

        navigationBar = (NavigationBar) findViewById(R.id.naviagtion_bar);
        assert navigationBar != null;
        navigationBar.leftItem.setImageResource(R.drawable.icon_back);
        navigationBar.leftItem.setOnClickListener(this);

        addressLayout = (LinearLayout) findViewById(R.id.address_ll);
        addressText = (TextView) findViewById(R.id.address_textview);
        clearAddressButton = (ImageButton) findViewById(R.id.clear_address_text_button);
        detailAddressLayout = (LinearLayout) findViewById(R.id.detail_address_ll);
        detailAddressEdit = (EditText) findViewById(R.id.detail_address_edittext);
        clearDetailAddressButton = (ImageButton) findViewById(R.id.clear_detail_address_text_button);
        nameLayout = (LinearLayout) findViewById(R.id.name_ll);
        nameEdit = (EditText) findViewById(R.id.name_edittext);
        clearNameButton = (ImageButton) findViewById(R.id.clear_name_button);
        phoneLayout = (LinearLayout) findViewById(R.id.phone_ll);
        phoneEdit = (EditText) findViewById(R.id.phone_edittext);
        clearPhoneButton = (ImageButton) findViewById(R.id.clear_phone_button);
        confirmButton = (Button) findViewById(R.id.confirm_button);
        commonlyUsedList = (LListView) findViewById(R.id.commonly_used_listview);

        addressLayout.setOnClickListener(this);
        clearAddressButton.setOnClickListener(this);
        detailAddressLayout.setOnClickListener(this);
        clearDetailAddressButton.setOnClickListener(this);

        if (placeType == 1) {
            navigationBar.centerItem.setText(R.string.activity_fill_in_start_place_title);
            addressText.setHint(R.string.activity_fill_in_start_place_hint);
        } else {

            navigationBar.centerItem.setText(R.string.activity_fill_in_end_place_title);
            addressText.setHint(R.string.activity_fill_in_end_place_hint);
        }

        nameLayout.setOnClickListener(this);
        clearNameButton.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        // A logged-in user's phone is filled in only for a start place, where a phone is required.
        if (ShipperPrefs.isLoggedIn() && placeType == 1) {
            phoneEdit.setText(ShipperPrefs.getShipperPhone());
            phoneEdit.setHint("请输入手机号");
        } else
            phoneEdit.setHint("请输入手机号(选填)");

        clearPhoneButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        commonlyUsedAdapter = new FillInPlaceAdapter(this, this);
        commonlyUsedList.setAdapter(commonlyUsedAdapter);
        commonlyUsedList.setOnItemClickListener(this);
        // The commonly used list starts hidden, with pull to refresh and pull to load more turned
        // off; FillInPlaceListener is its refresh listener.
        commonlyUsedList.setCanPullToLoadMore(false);
        commonlyUsedList.setCanPullToRefresh(false);
        commonlyUsedList.setVisibility(View.GONE);
        commonlyUsedList.setOnRefreshListener(new FillInPlaceListener(this));

        // A caller's place overrides the defaults. A null or non-numeric poi id falls back to 0,
        // which means not a saved address. The address text is the address joined to the city with
        // no space.
        if (orderPlace != null) {
            try {
                addressId = Integer.parseInt(orderPlace.getPoiId());
            } catch (Exception e) {
                addressId = 0;
            }
            addressText.setText(orderPlace.getAddress() + orderPlace.getCity());
            detailAddressEdit.setText(orderPlace.getDistrict());
            nameEdit.setText(orderPlace.getName());
            phoneEdit.setText(orderPlace.getDetail());
        }

        // The caller's place may have replaced the filled-in phone with an empty value, so the
        // account phone is filled in again when the field is blank after trimming.
        if (ShipperPrefs.isLoggedIn() && placeType == 1 && TextUtils.isEmpty(phoneEdit.getText().toString().trim()))
            phoneEdit.setText(ShipperPrefs.getShipperPhone());

        if (isPoiOrderPlace) {
            detailAddressEdit.setCursorVisible(true);
            nameEdit.setCursorVisible(true);
            phoneEdit.setCursorVisible(true);
        } else {
            detailAddressEdit.setCursorVisible(false);
            nameEdit.setCursorVisible(false);
            phoneEdit.setCursorVisible(false);
        }

        // Saved addresses are requested only when logged in; otherwise nothing here shows the
        // list.
        if (ShipperPrefs.isLoggedIn()) {
            loadAddresses(pageNo, pageSize);
        }
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions count header views, so the header count is subtracted to get the adapter
        // index; with one header, position 3 is item 2.
        int offset = commonlyUsedList.getHeaderViewsCount();
        int ranged = position - offset;
        addressId = commonlyUsedAdapter.getItemAt(ranged).getId();
        // stored as "longitude,latitude"
        String[] latLong = commonlyUsedAdapter.getItemAt(ranged).getLngLat().split(",");
        // The saved value is split on the comma. For example "120.1,30.2" gives latitude 30.2
        // (index 1) and longitude 120.1 (index 0), which is the argument order LatLonPoint takes.
        LatLonPoint point = new LatLonPoint(
                Double.valueOf(latLong[1]),
                Double.valueOf(latLong[0]));
        // A PoiItem is built from the saved address, with its id as POI id, the address as title
        // and the address detail as snippet, so confirm reads it like a map pick. The detail field
        // is cleared, and name and phone come from the saved entry.
        selectedPoi = new PoiItem(commonlyUsedAdapter.getItemAt(ranged).getId() + "", point,
                commonlyUsedAdapter.getItemAt(ranged).getAddress(),
                commonlyUsedAdapter.getItemAt(ranged).getAddressDetail());
        addressText.setText(commonlyUsedAdapter.getItemAt(ranged).getAddress() + commonlyUsedAdapter.getItemAt(ranged).getAddressDetail());
        detailAddressEdit.setText("");
        nameEdit.setText(commonlyUsedAdapter.getItemAt(ranged).getName());
        phoneEdit.setText(commonlyUsedAdapter.getItemAt(ranged).getPhone());

        detailAddressEdit.setCursorVisible(true);
        nameEdit.setCursorVisible(true);
        phoneEdit.setCursorVisible(true);
    }


}
