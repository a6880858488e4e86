/*
 * Lets the shipper view and edit their profile. The Customer saved in ShipperPrefs fills the
 * fields, which start read-only. The navigation bar's right item toggles edit mode, and its
 * current text ("edit" or "done") is the only record of that mode, read by both onClick and
 * onBackPressed. Pressing done validates age and company, leaves edit mode and posts the fields to
 * /user/userinfo/save, handing a progress dialog and a matching Customer to ProfileUpdateCallback.
 * Gender and industry are picked in one shared popup whose type (1 or 2) tells onConfirm which
 * picker to read. A location client started in onCreate turns the first successful fix into
 * selectedPoi, which supplies the saved address.
 */
package co.norrorel.shipperclient.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.norrorel.shipperclient.R;
import co.norrorel.shipperclient.constant.ShipperPrefs;
import co.norrorel.shipperclient.model.Customer;
import co.norrorel.shipperclient.request.RequestBuilder;
import co.norrorel.shipperclient.request.UrlUtils;
import co.norrorel.shipperclient.request.parser.BooleanParser;
import co.norrorel.shipperclient.utils.LocationHelper;
import co.norrorel.shipperclient.utils.TextUtil;
import co.norrorel.shipperclient.utils.ToastUtil;
import co.norrorel.shipperclient.views.activities.MvpActivity;
import co.norrorel.shipperclient.views.views.CustomNumberPicker;
import co.norrorel.shipperclient.views.views.NavigationBar;
import co.norrorel.shipperclient.views.views.PopupFrameWindow;
import co.norrorel.shipperclient.views.views.PopupFrameWindowListener;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.HashMap;

public class ProfileActivity extends MvpActivity implements View.OnClickListener, NumberPicker.OnValueChangeListener, PopupFrameWindowListener, AMapLocationListener {

    /**
     * One popup instance is reused for both pickers; showPopup swaps its content each time.
     */
    private PopupFrameWindow popup;

    private NavigationBar navigationBar;

    private RelativeLayout nameLayout;
    private EditText nameEdit;

    private RelativeLayout genderLayout;
    private TextView genderText;

    private RelativeLayout ageLayout;
    private EditText ageEdit;

    private RelativeLayout phoneLayout;
    private EditText phoneEdit;

    private RelativeLayout addressLayout;
    private TextView addressText;

    private RelativeLayout companyLayout;
    private EditText companyEdit;

    private RelativeLayout industryLayout;
    private TextView industryText;

    private Button logoutButton;

    /**
     * Loaded from prefs in onCreate; saveProfile copies id, userId, head image URL and phone from
     * it.
     */
    private Customer userInfo;

    /**
     * Stays null until a successful location fix; while null, saveProfile sends empty address
     * fields and leaves the new profile's address unset.
     */
    private PoiItem selectedPoi = null;

    private AMapLocation currentLocation;
    private AMapLocationClient locationClient;

    private View genderPickerView;
    private View industryPickerView;

    private CustomNumberPicker genderPicker;
    private CustomNumberPicker industryPicker;

    /**
     * Picker values are indexes into these arrays, and onConfirm maps them back to text.
     */
    private String[] genders = new String[]{"男", "女"};
    private String[] industries = new String[]{"五金建材", "家装家居", "花卉绿植", "小商品", "服装服饰", "食品", "酒水饮料", "水果生鲜", "个人", "企业", "其他"};

    /**
     * The same popup holds either picker, so old content is removed first. This also detaches a
     * picker shown earlier, so adding that view again later does not fail because it still has a
     * parent.
     */
    private void showPopup(String title, int type, View view) {
        popup.getContentLayout().removeAllViews();
        popup.getTitleText().setText(title);
        // The type stored here is the value onConfirm switches on: 1 for gender, 2 for industry.
        popup.setSelectedValue(type);
        popup.getContentLayout().addView(view);
        popup.setListener(this);
        popup.show(getWindow().getDecorView());
    }

    /**
     * The phone field is not touched here. The name, age and company edit texts are enabled, and
     * the gender, address, company and industry rows become clickable.
     */
    private void setEditable(boolean isEditable) {
        nameEdit.setEnabled(isEditable);
        genderLayout.setClickable(isEditable);
        genderText.setEnabled(isEditable);
        ageEdit.setEnabled(isEditable);
        addressLayout.setClickable(isEditable);
        addressText.setEnabled(isEditable);
        companyLayout.setClickable(isEditable);
        companyEdit.setEnabled(isEditable);
        industryLayout.setClickable(isEditable);
        industryText.setEnabled(isEditable);
    }

    /**
     * The positive button runs ProfileLogoutListener with this activity; the negative button has
     * no listener and only closes the dialog.
     */
    private void showLogoutConfirm() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder
                .setMessage(R.string.confirm_to_quit_login_ma)
                .setPositiveButton(R.string.confirm, new ProfileLogoutListener(this))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onConfirm(int type) {
        // Reads the picker's current value as an array index, e.g. an industry value of 3 shows
        // industries[3].
        switch (type) {
            case 1:
                genderText.setText(genders[genderPicker.getValue()]);
                break;
            case 2:
                industryText.setText(industries[industryPicker.getValue()]);
                break;
        }
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

    }

    /**
     * Builds two views of the same profile: string request parameters for the server and a
     * Customer passed to the callback.
     */
    public void saveProfile() {
        HashMap<String, String> param = new HashMap<>();
        // The id is sent only when nonzero; userId is always sent.
        if (userInfo.getId() != 0) param.put("id", "" + userInfo.getId());
        param.put("userId", "" + userInfo.getUserId());
        param.put("name", nameEdit.getText().toString());
        param.put("gender", genderText.getText().toString());
        // The request sends an empty head image URL and the phone from prefs, while the local
        // Customer keeps the stored head image URL and userInfo's phone.
        param.put("headImageUrl", "");
        param.put("age", ageEdit.getText().toString());
        param.put("phone", ShipperPrefs.getShipperPhone());
        param.put("company", companyEdit.getText().toString());
        param.put("industry", industryText.getText().toString());
        if (selectedPoi != null) {
            param.put("addressSummary", selectedPoi.getTitle());
            param.put("addressDetail", selectedPoi.getSnippet());
            // Coordinates are written longitude first, e.g. longitude 116.4 and latitude 39.9 give
            // "116.4,39.9".
            param.put("lntAndLgt", selectedPoi.getLatLonPoint().getLongitude() + "," + selectedPoi.getLatLonPoint().getLatitude());
        } else {
            param.put("addressSummary", "");
            param.put("addressDetail", "");
            param.put("lntAndLgt", "");
        }

        final Customer newProfile = new Customer();
        newProfile.setId(userInfo.getId());
        newProfile.setUserId(userInfo.getUserId());
        newProfile.setName(nameEdit.getText().toString());
        newProfile.setGender(genderText.getText().toString());
        newProfile.setHeadImageUrl(userInfo.getHeadImageUrl());
        // Relies on the age checks in onClick having passed before this is called from there.
        newProfile.setAge(Integer.valueOf(ageEdit.getText().toString()));
        newProfile.setPhone(userInfo.getPhone());
        newProfile.setCompany(companyEdit.getText().toString());
        newProfile.setIndustry(industryText.getText().toString());
        if (selectedPoi != null) {
            newProfile.setAddressSummary(selectedPoi.getTitle());
            newProfile.setAddressDetail(selectedPoi.getSnippet());
            newProfile.setLntAndLgt(selectedPoi.getLatLonPoint().getLongitude() + "," + selectedPoi.getLatLonPoint().getLatitude());
        }
        // The dialog cannot be dismissed by the user and is handed to the callback together with
        // newProfile.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.loading_wait_a_second));
        progressDialog.show();
        new RequestBuilder()
                .url(UrlUtils.getUrl("/user/userinfo/save"))
                .params(param)
                .parser(new BooleanParser())
                .callback(new ProfileUpdateCallback(this, progressDialog, newProfile))
                .send();
    }

    @Override
    public void onBackPressed() {
        // In edit mode, back leaves edit mode without saving; the typed values stay in the fields.
        if (navigationBar.rightItem.getText().toString().equals(getString(R.string.done))) {
            setEditable(false);
            navigationBar.rightItem.setText(R.string.edit);
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navigation_bar_view_left_item:
                // Unlike the back key, the left item finishes even in edit mode.
                finish();
                break;
            case R.id.navigation_bar_view_right_item:
                // The right item's text decides the action: "edit" enters edit mode, anything else
                // is treated as "done".
                if (navigationBar.rightItem.getText().toString().equals(getString(R.string.edit))) {
                    setEditable(true);
                    navigationBar.rightItem.setText(R.string.done);
                } else {
                    // Empty text and text over two characters are rejected before parsing, so the
                    // parse here sees one or two characters; accepted ages are 17 to 89.
                    if (TextUtil.isEmpty(ageEdit.getText().toString())) {
                        ToastUtil.showShortText("请填写年龄");
                    } else if (ageEdit.getText().toString().length() > 2 || Integer.valueOf(ageEdit.getText().toString()) >= 90) {
                        ToastUtil.showShortText("这么大岁数应该颐养天年了");
                    } else if (Integer.valueOf(ageEdit.getText().toString()) <= 16) {
                        ToastUtil.showShortText("把你家大人叫来吧");
                    } else if (!TextUtil.isEmpty(companyEdit.getText().toString()) && !TextUtil.isChineseOrEnglish(companyEdit.getText().toString())) {
                        ToastUtil.showShortText("公司名称只能包含中文和英文");
                    } else if (companyEdit.getText().toString().length() > 25) {
                        ToastUtil.showShortText("公司名称不能超过25字");
                    } else {
                        // The screen returns to view mode before the request is sent, whatever the
                        // request's outcome.
                        setEditable(false);
                        navigationBar.rightItem.setText(R.string.edit);
                        saveProfile();
                    }
                }
                break;
            case R.id.activity_profile_gender_rl:
                showPopup("性别", 1, genderPickerView);
                break;
            case R.id.activity_profile_logout_button:
                showLogoutConfirm();
                break;
            case R.id.activity_profile_industry_rl:
                showPopup("行业", 2, industryPickerView);

                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        navigationBar = (NavigationBar) findViewById(R.id.activity_profile_navigation_bar);
        navigationBar.leftItem.setImageResource(R.drawable.icon_back);
        navigationBar.centerItem.setText(R.string.activity_profile_title);
        navigationBar.rightItem.setText(R.string.edit);
        navigationBar.rightItem.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        navigationBar.rightItem.setPadding(0, 0, 15, 0);

        // Every field below is filled from this one Customer, apart from the phone, which comes
        // from prefs.
        userInfo = ShipperPrefs.getUserInfoDetail();

        nameLayout = (RelativeLayout) findViewById(R.id.activity_profile_name_rl);
        nameEdit = (EditText) findViewById(R.id.activity_profile_name_edittext);
        nameEdit.setText(userInfo.getName());

        genderLayout = (RelativeLayout) findViewById(R.id.activity_profile_gender_rl);
        genderLayout.setOnClickListener(this);
        genderText = (TextView) findViewById(R.id.activity_profile_gender_textview);
        // An empty gender shows the first entry of genders, and an age of 0 shows "18"; unless
        // edited, these defaults are what a save sends.
        if (TextUtil.isEmpty(userInfo.getGender())) {
            genderText.setText("男");
        } else {
            genderText.setText(userInfo.getGender());
        }

        ageLayout = (RelativeLayout) findViewById(R.id.activity_profile_age_rl);
        ageEdit = (EditText) findViewById(R.id.activity_profile_age_edittext);
        if (userInfo.getAge() == 0) {
            ageEdit.setText("18");
        } else {
            ageEdit.setText(userInfo.getAge() + "");
        }

        phoneLayout = (RelativeLayout) findViewById(R.id.activity_profile_phone_number_rl);
        phoneEdit = (EditText) findViewById(R.id.activity_profile_phone_number_edittext);
        phoneEdit.setText(ShipperPrefs.getShipperPhone());

        addressLayout = (RelativeLayout) findViewById(R.id.activity_profile_address_number_rl);
        addressLayout.setOnClickListener(this);
        addressText = (TextView) findViewById(R.id.activity_profile_address_number_textview);
        // The shown address comes from prefs and is not updated by a location fix, while the saved
        // address comes only from selectedPoi.
        addressText.setText(userInfo.getAddressSummary() + userInfo.getAddressDetail());

        companyLayout = (RelativeLayout) findViewById(R.id.activity_profile_company_rl);
        companyEdit = (EditText) findViewById(R.id.activity_profile_company_edittext);
        companyEdit.setText(userInfo.getCompany());

        industryLayout = (RelativeLayout) findViewById(R.id.activity_profile_industry_rl);
        industryLayout.setOnClickListener(this);
        industryText = (TextView) findViewById(R.id.activity_profile_industry_textview);
        industryText.setText(userInfo.getIndustry());

        logoutButton = (Button) findViewById(R.id.activity_profile_logout_button);
        logoutButton.setOnClickListener(this);

        // Must follow the setOnClickListener calls above, because registering a click listener
        // makes a view clickable again.
        setEditable(false);

        navigationBar.leftItem.setOnClickListener(this);
        navigationBar.rightItem.setOnClickListener(this);

        // Each picker inflates its own copy of the layout, so the two pickers are separate views.
        genderPickerView = LayoutInflater.from(this).inflate(R.layout.pop_content_string_picker, null);
        genderPicker = (CustomNumberPicker) genderPickerView.findViewById(R.id.pop_content_string_picker_picker);
        genderPicker.setDisplayedValues(genders);
        genderPicker.setWrapSelectorWheel(false);
        // A range of 0 to length-1 with no wrapping keeps every value a valid array index.
        genderPicker.setMinValue(0);
        genderPicker.setMaxValue(genders.length - 1);
        genderPicker.applyTextStyle(R.color.color_primary, 20);
        genderPicker.setOnValueChangedListener(this);

        industryPickerView = LayoutInflater.from(this).inflate(R.layout.pop_content_string_picker, null);
        industryPicker = (CustomNumberPicker) industryPickerView.findViewById(R.id.pop_content_string_picker_picker);
        industryPicker.setDisplayedValues(industries);
        industryPicker.setWrapSelectorWheel(false);
        industryPicker.setMinValue(0);
        industryPicker.setMaxValue(industries.length - 1);
        industryPicker.applyTextStyle(R.color.color_primary, 20);
        industryPicker.setOnValueChangedListener(this);

        popup = new PopupFrameWindow(this);
        // The returned client is kept so it can be stopped after the first fix or in onDestroy.
        locationClient = LocationHelper.startLocation(this);
    }

    @Override
    protected void onDestroy() {
        // Also stops location when no successful fix ever arrived.
        LocationHelper.stopLocation(locationClient);
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A null update or a failed fix is ignored and location keeps running.
        if (amapLocation != null && amapLocation.getErrorCode() == 0) {
            currentLocation = amapLocation;
            amapLocation.getPoiName();
            LatLonPoint latLonPoint = new LatLonPoint(amapLocation.getLatitude(), amapLocation.getLongitude());
            // The PoiItem takes id "0", the city as its title and the full address as its snippet,
            // so a save sends the city as addressSummary and the address as addressDetail.
            selectedPoi = new PoiItem("0", latLonPoint, amapLocation.getCity(), amapLocation.getAddress());
            // Only the first successful fix is used; stopping here keeps later fixes from
            // replacing selectedPoi.
            LocationHelper.stopLocation(locationClient);
        }
    }
}
