/*
 * Account screen that shows the shipper's name and phone from ShipperPrefs when logged in, and
 * asks the server for "/user/info" with the result handled by UserInfoCallback. The saved values
 * are read in onCreate and again in every onResume, so both run when the screen first opens. A
 * single click handler routes taps on the header buttons and the menu rows to other screens, and
 * the customer service row places a phone call.
 */
package co.norrorel.shipperclient.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.norrorel.shipperclient.R;
import co.norrorel.shipperclient.constant.AppConstants;
import co.norrorel.shipperclient.constant.ShipperPrefs;
import co.norrorel.shipperclient.request.UrlUtils;
import co.norrorel.shipperclient.request.RequestBuilder;
import co.norrorel.shipperclient.request.parser.UserProfileParser;
import co.norrorel.shipperclient.utils.PhoneUtil;
import co.norrorel.shipperclient.views.activities.MvpActivity;

/**
 * Registers itself as the click listener of every button and row, so onClick has to tell the
 * sender apart by view id.
 */
public class ShipperInfoActivity extends MvpActivity implements View.OnClickListener {
    private ImageButton backButton;
    private ImageButton settingButton;
    private ImageButton portraitButton;
    private ImageButton editButton;
    private LinearLayout orderLayout;
    private LinearLayout couponLayout;
    private LinearLayout recommendLayout;
    private LinearLayout customerServiceLayout;
    private LinearLayout feedbackLayout;
    /**
     * orderView and couponView are looked up in onCreate but never written in this class.
     */
    TextView nameView;
    TextView phoneView;
    TextView orderView;
    TextView couponView;


    //同步用户数据
    private void loadUserInfo() {
        // The request carries this activity inside UserInfoCallback, and UserProfileParser turns
        // the reply into the value passed to that callback.
        new RequestBuilder().url(UrlUtils.buildUrl("/user/info"))
                .parser(new UserProfileParser())
                .callback(new UserInfoCallback(this)).send();

    }

    @Override
    public void onClick(View v) {
        // Each case id has to match a view that onCreate registers with this listener; a click
        // from a registered view that has no case does nothing.
        switch (v.getId()) {
            case R.id.activity_shipper_info_back_imagebutton: {
                this.finish();
                break;
            }
            // The portrait button and the edit button both open ProfileActivity.
            case R.id.activity_shipper_info_portrait_imagebutton: {
                Intent intent = new Intent(ShipperInfoActivity.this, ProfileActivity.class);
                startActivity(intent);
                break;
            }

            case R.id.activity_shipper_info_edit_imagebutton: {
                Intent intent = new Intent(ShipperInfoActivity.this, ProfileActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.activity_shipper_info_setting_iamgebutton: {
                Intent intent = new Intent(ShipperInfoActivity.this, SettingActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.activity_shipper_info_my_order_ll: {
                Intent intent = new Intent(ShipperInfoActivity.this, OrderManagerActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.activity_shipper_info_my_coupon_ll: {
                Intent intent = new Intent(ShipperInfoActivity.this, CouponActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.activity_shipper_info_recommend_ll: {
                Intent intent = new Intent(ShipperInfoActivity.this, RecommendAndShareActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.activity_shipper_info_connect_customer_service_ll: {
                // Dials the number from AppConstants instead of opening a screen.
                PhoneUtil.call(AppConstants.servicePhone);
                break;
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipper_info);

        // Each lookup is followed by registering this activity as the view's click listener.
        backButton = (ImageButton) findViewById(R.id.activity_shipper_info_back_imagebutton);
        backButton.setOnClickListener(this);

        settingButton = (ImageButton) findViewById(R.id.activity_shipper_info_setting_iamgebutton);
        settingButton.setOnClickListener(this);

        portraitButton = (ImageButton) findViewById(R.id.activity_shipper_info_portrait_imagebutton);
        portraitButton.setOnClickListener(this);

        editButton = (ImageButton) findViewById(R.id.activity_shipper_info_edit_imagebutton);
        editButton.setOnClickListener(this);

        orderLayout = (LinearLayout) findViewById(R.id.activity_shipper_info_my_order_ll);
        orderLayout.setOnClickListener(this);

        couponLayout = (LinearLayout) findViewById(R.id.activity_shipper_info_my_coupon_ll);
        couponLayout.setOnClickListener(this);

        recommendLayout = (LinearLayout) findViewById(R.id.activity_shipper_info_recommend_ll);
        recommendLayout.setOnClickListener(this);

        customerServiceLayout = (LinearLayout) findViewById(R.id.activity_shipper_info_connect_customer_service_ll);
        customerServiceLayout.setOnClickListener(this);

        feedbackLayout = (LinearLayout) findViewById(R.id.activity_shipper_info_feedback_ll);
        feedbackLayout.setOnClickListener(this);

        // The text views are only looked up here; the logged-in check below decides whether they
        // are filled.
        nameView = (TextView) findViewById(R.id.activity_shipper_info_name_textview);
        phoneView = (TextView) findViewById(R.id.activity_shipper_info_phonenumber_textview);
        orderView = (TextView) findViewById(R.id.activity_shipper_info_my_order_tv);
        couponView = (TextView) findViewById(R.id.activity_shipper_info_my_coupon_tv);
        // The saved profile is only read when logged in, because it may not hold a user otherwise.
        if (ShipperPrefs.isLoggedIn()) {
            nameView.setText(ShipperPrefs.getUserInfoDetail().getName());
            phoneView.setText(ShipperPrefs.getShipperPhone());
        }
        // The request goes out after the saved values are shown, so the screen has text before any
        // reply arrives.
        loadUserInfo();

    }

    @Override
    protected void onResume() {
        // Reading again on every resume means values saved in ShipperPrefs while another screen
        // was on top show up once this screen returns.
        if (ShipperPrefs.isLoggedIn()) {
            nameView.setText(ShipperPrefs.getUserInfoDetail().getName());
            phoneView.setText(ShipperPrefs.getShipperPhone());
        }
        super.onResume();


    }

}
