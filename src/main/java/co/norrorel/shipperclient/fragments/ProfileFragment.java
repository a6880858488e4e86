/*
 * Drawer fragment that shows the shipper's profile and menu rows. onCreateView binds views with
 * ButterKnife and fills them from values cached in ShipperPrefs. updateUserInfo later refreshes
 * them from a UserProfile. Role 2 shows the route, limit and VIP rows and hides coupon and
 * recommend; any other role shows the reverse. Row clicks open activities, call the service phone,
 * start an update check or ask to confirm logout. setupDrawer must run before the fragment stops,
 * because onStop closes the DrawerLayout it stores.
 */
package co.norrorel.shipperclient.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import co.norrorel.shipperclient.App;
import co.norrorel.shipperclient.R;
import co.norrorel.shipperclient.activities.CouponActivity;
import co.norrorel.shipperclient.activities.LimitActivity;
import co.norrorel.shipperclient.activities.MessageListActivity;
import co.norrorel.shipperclient.activities.OrderManagerActivity;
import co.norrorel.shipperclient.activities.RecommendAndShareActivity;
import co.norrorel.shipperclient.activities.RouteManagerActivity;
import co.norrorel.shipperclient.constant.AppConstants;
import co.norrorel.shipperclient.constant.ShipperPrefs;
import co.norrorel.shipperclient.model.UserProfile;
import co.norrorel.shipperclient.request.api.FleetMessageApi;
import co.norrorel.shipperclient.utils.UpdateChecker;
import co.norrorel.shipperclient.utils.DialogUtil;
import co.norrorel.shipperclient.utils.ImageOptions;
import co.norrorel.shipperclient.utils.PhoneUtil;
import co.norrorel.shipperclient.utils.TextUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ProfileFragment extends BaseFragment {

    @BindView(R.id.drawer_profile_portrait_imagebutton)
    ImageButton avatar;
    @BindView(R.id.drawer_profile_phonenumber_textview)
    TextView phoneText;
    @BindView(R.id.tag_vip)
    TextView vipTag;
    @BindView(R.id.drawer_profile_shipper_info_ll)
    LinearLayout drawerProfileShipperInfoLl;
    @BindView(R.id.drawer_profile_my_limit_tv)
    TextView drawerProfileMyLimitTv;
    @BindView(R.id.drawer_profile_my_limit)
    LinearLayout drawerProfileMyLimit;
    @BindView(R.id.drawer_profile_my_order_tv)
    TextView drawerProfileMyOrderTv;
    @BindView(R.id.drawer_profile_my_order_ll)
    LinearLayout drawerProfileMyOrderLl;
    @BindView(R.id.drawer_profile_my_coupon_tv)
    TextView drawerProfileMyCouponTv;
    @BindView(R.id.drawer_profile_my_coupon_ll)
    LinearLayout drawerProfileMyCouponLl;
    @BindView(R.id.drawer_profile_recommend_tv)
    TextView drawerProfileRecommendTv;
    @BindView(R.id.drawer_profile_recommend_ll)
    LinearLayout drawerProfileRecommendLl;
    @BindView(R.id.drawer_profile_message_center_tv)
    TextView drawerProfileMessageCenterTv;
    @BindView(R.id.drawer_profile_message_center_ll)
    LinearLayout drawerProfileMessageCenterLl;
    @BindView(R.id.drawer_profile_connect_customer_service_tv)
    TextView drawerProfileConnectCustomerServiceTv;
    @BindView(R.id.drawer_profile_connect_customer_service_ll)
    LinearLayout drawerProfileConnectCustomerServiceLl;
    @BindView(R.id.drawer_profile_update_tv)
    TextView drawerProfileUpdateTv;
    @BindView(R.id.drawer_profile_update_version_tv)
    TextView versionTv;
    @BindView(R.id.drawer_profile_update_ll)
    LinearLayout drawerProfileUpdateLl;
    @BindView(R.id.drawer_profile_feedback_tv)
    TextView drawerProfileFeedbackTv;
    @BindView(R.id.drawer_profile_feedback_ll)
    LinearLayout drawerProfileFeedbackLl;
    @BindView(R.id.drawer_profile_message_badge)
    View drawerProfileMessageBadge;
    @BindView(R.id.drawer_profile_my_route)
    LinearLayout llMyRoute;

    /**
     * Holds the result of ButterKnife.bind in onCreateView.
     */
    Unbinder unbinder;

    /**
     * Replaced by each showLoading call; hideLoading acts on the most recent dialog.
     */
    ProgressDialog progressDialog;

    /**
     * Set only by setupDrawer and null until then. onStop dereferences it.
     */
    private DrawerLayout drawerLayout;
    private View drawerContainer;
    Intent intent;

    /**
     * Built in setupDrawer and also registered as the drawer listener, so it receives the layout's
     * open and close events.
     */
    ActionBarDrawerToggle drawerToggle;

    /**
     * The unread check runs only for a logged-in shipper. Its result goes to MessageBadgeCallback,
     * which holds this fragment.
     */
    private void checkUnreadMessages() {
        if (ShipperPrefs.isLoggedIn()) {
            FleetMessageApi.checkUnreadMessages(new MessageBadgeCallback(this));
        }
    }

    private void checkForUpdate() {
        // The checker is created with the host activity, so this needs the fragment to be
        // attached.
        UpdateChecker.create(getActivity(), new UpdateCheckListener(this)).start();
    }

    /**
     * The dialog can be dismissed with back but not by touching outside it. Cancelling it runs
     * CancelUpdateListener with this fragment.
     */
    final void showLoading() {
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(getString(R.string.loading_wait_a_second));
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new CancelUpdateListener(this));
        progressDialog.show();
    }

    final void hideLoading() {
        DialogUtil.dismiss(progressDialog);
    }

    private void confirmLogout() {
        // Only the positive button acts, through LogoutClickListener. The negative button has no
        // listener, so it just closes the dialog.
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.confirm_to_quit_login_ma)
                .setPositiveButton(R.string.confirm, new LogoutClickListener(this))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    public void setupDrawer(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
        // The drawer container is looked up in the host activity by the given id, so the fragment
        // must be attached before this call.
        this.drawerContainer = getActivity().findViewById(fragmentId);
        this.drawerLayout = drawerLayout;

        //set a custom shadow that overlays the main content when the drawer opens
        this.drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);

        //ActionBarDrawerToggle ties together the proper interactions between the sliding drawer and the app icon
        drawerToggle = new ProfileDrawerToggle(this, getActivity(),
                this.drawerLayout,
                toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);

        // Posting defers DrawerSyncRunnable until the layout's message queue runs it, rather than
        // running it during this call.
        this.drawerLayout.post(new DrawerSyncRunnable(this));

        this.drawerLayout.setDrawerListener(drawerToggle);
    }

    public void updateUserInfo(UserProfile profile) {
        // Returns early when the fragment is detached or its views are not bound. A late profile
        // result then leaves the views untouched. llMyRoute being null stands for the whole
        // unbound view set.
        if (!isAdded() || llMyRoute == null) {
            return;
        }
        // Role 2 swaps the menu: route, limit and VIP shown, coupon and recommend hidden. Only
        // role 2 gets a limit figure, formatted as a price.
        if (profile.getRole() == 2) {
            llMyRoute.setVisibility(View.VISIBLE);
            drawerProfileMyLimit.setVisibility(View.VISIBLE);
            drawerProfileMyCouponLl.setVisibility(View.GONE);
            drawerProfileRecommendLl.setVisibility(View.GONE);
            vipTag.setVisibility(View.VISIBLE);
            drawerProfileMyLimitTv.setText(TextUtil.formatPrice(profile.getAccountLimit()));
        } else {
            llMyRoute.setVisibility(View.GONE);
            drawerProfileMyCouponLl.setVisibility(View.VISIBLE);
            drawerProfileRecommendLl.setVisibility(View.VISIBLE);
            drawerProfileMyLimit.setVisibility(View.GONE);
            vipTag.setVisibility(View.GONE);
        }
        // Unlike the cached path in onCreateView, the avatar is loaded here for every role.
        ImageLoader.getInstance().displayImage(profile.getEnterpriseLogo(), avatar, ImageOptions.avatarOptions);
        // The header line shows the enterprise name for role 2 and the user's phone number for any
        // other role.
        if (profile.getRole() == 2) {
            phoneText.setText(profile.getEnterpriseName());
        } else {
            phoneText.setText(profile.getUserInfo().getPhone());
        }
        // The order line shows getOrderCount and the coupon line shows getTicketCount; each count
        // is prefixed to its suffix string, e.g. 3 with the pending suffix gives "3" followed by
        // that text.
        drawerProfileMyOrderTv.setText(profile.getOrderCount() + getResources().getString(R.string.not_complete));
        drawerProfileMyCouponTv.setText(profile.getTicketCount() + getResources().getString(R.string.available_tickets));
    }

    @OnClick({R.id.drawer_profile_my_limit, R.id.drawer_profile_my_order_ll, R.id.drawer_profile_my_route,
            R.id.drawer_profile_my_coupon_ll, R.id.drawer_profile_recommend_ll, R.id.drawer_profile_message_center_ll,
            R.id.drawer_profile_connect_customer_service_ll, R.id.drawer_profile_update_ll,
            R.id.drawer_profile_logout, R.id.drawer_profile_shipper_info_ll, R.id.drawer_profile_feedback_ll
    })
    public void onClick(View v) {
        // Any id without a case here falls out of the switch with no action.
        switch (v.getId()) {
            case R.id.drawer_profile_my_limit://我的额度
                startActivity(new Intent(getActivity(), LimitActivity.class));
                break;
            case R.id.drawer_profile_my_order_ll://我的订单
                startActivity(new Intent(getActivity(), OrderManagerActivity.class));
                break;
            case R.id.drawer_profile_my_route:
                startActivity(new Intent(getActivity(), RouteManagerActivity.class));
                break;
            case R.id.drawer_profile_my_coupon_ll://我的优惠券
                startActivity(new Intent(getActivity(), CouponActivity.class));
                break;
            case R.id.drawer_profile_recommend_ll://推荐有奖
                startActivity(new Intent(getActivity(), RecommendAndShareActivity.class));
                break;
            case R.id.drawer_profile_message_center_ll://消息中心
                startActivity(new Intent(getContext(), MessageListActivity.class));
                break;
            case R.id.drawer_profile_connect_customer_service_ll://联系客服
                // Dials the fixed service number from AppConstants instead of opening a screen.
                PhoneUtil.call(AppConstants.servicePhone);
                break;
            case R.id.drawer_profile_update_ll://软件更新
                checkForUpdate();
                break;
            case R.id.drawer_profile_logout://退出登录
                confirmLogout();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.drawer_profile, container, false);
        // Must come before any view field is touched; all @BindView fields are assigned here.
        unbinder = ButterKnife.bind(this, rootView);
        versionTv.setText(App.getVersionName());
        // The cached profile is used only if one was saved. Otherwise the rows keep their layout
        // defaults until updateUserInfo runs.
        if (ShipperPrefs.isUserProfileSaved()) {
            // Mirrors the role split in updateUserInfo using cached values. Here the avatar is
            // loaded only for role 2, and the limit text is not set.
            if (ShipperPrefs.getShipperRole() == 2) {
                phoneText.setText(ShipperPrefs.getShipperEnterprise());
                llMyRoute.setVisibility(View.VISIBLE);
                drawerProfileMyLimit.setVisibility(View.VISIBLE);
                drawerProfileMyCouponLl.setVisibility(View.GONE);
                drawerProfileRecommendLl.setVisibility(View.GONE);
                vipTag.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(ShipperPrefs.getShipperImage(), avatar, ImageOptions.avatarOptions);
            } else {
                phoneText.setText(ShipperPrefs.getShipperPhone());
                llMyRoute.setVisibility(View.GONE);
                drawerProfileMyCouponLl.setVisibility(View.VISIBLE);
                drawerProfileRecommendLl.setVisibility(View.VISIBLE);
                drawerProfileMyLimit.setVisibility(View.GONE);
                vipTag.setVisibility(View.GONE);
            }
        }

        return rootView;
    }


    @Override
    public void onDestroyView() {
        // Only the superclass teardown runs here.
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the unread-message check repeats each time the fragment returns
        // to the foreground.
        checkUnreadMessages();
    }

    @Override
    public void onStop() {
        // Closes any open drawer before stopping; this requires that setupDrawer has already set
        // drawerLayout.
        this.drawerLayout.closeDrawers();
        super.onStop();
    }
}
