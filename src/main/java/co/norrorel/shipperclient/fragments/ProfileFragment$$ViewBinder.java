/*
 * Binds ProfileFragment's drawer views from a source. For each resource id it finds the required
 * view, casts it to the field's type and assigns it to the fragment. For each clickable row it
 * also records the view in a ProfileUnbinder and attaches a listener object built from this binder
 * and the fragment. The filled unbinder is returned to the caller. The description strings name
 * the field and, for click rows, the onClick method; they label the lookup's error when a view is
 * missing.
 */
package co.norrorel.shipperclient.fragments;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import co.norrorel.shipperclient.R;

public class ProfileFragment$$ViewBinder implements ViewBinder<ProfileFragment> {
  @Override
  public Unbinder bind(Finder finder, final ProfileFragment target, Object source) {
    // Created before any lookup so each clickable view can be stored on it as soon as it is found.
    // createUnbinder is protected, so a subclass can supply its own unbinder.
    ProfileUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the description text if the id is absent from the source. Every
    // id below must therefore exist in the inflated drawer layout, or binding stops at the first
    // missing one.
    view = finder.findRequiredView(source, R.id.drawer_profile_portrait_imagebutton, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.drawer_profile_portrait_imagebutton, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.drawer_profile_phonenumber_textview, "field 'phoneText'");
    target.phoneText = finder.castView(view, R.id.drawer_profile_phonenumber_textview, "field 'phoneText'");
    view = finder.findRequiredView(source, R.id.tag_vip, "field 'vipTag'");
    target.vipTag = finder.castView(view, R.id.tag_vip, "field 'vipTag'");
    // For a click row, one view reference serves three roles: the fragment field, the unbinder
    // slot and the view carrying the listener. The cast on the next line does not change the
    // reference.
    view = finder.findRequiredView(source, R.id.drawer_profile_shipper_info_ll, "field 'drawerProfileShipperInfoLl' and method 'onClick'");
    target.drawerProfileShipperInfoLl = finder.castView(view, R.id.drawer_profile_shipper_info_ll, "field 'drawerProfileShipperInfoLl'");
    // Keeping the clicked view in the unbinder gives the unbinder its own handle on each view that
    // carries a listener.
    unbinder.shipperInfoLayout = view;
    // Each clickable row gets its own listener class, built with this binder and the target
    // fragment.
    view.setOnClickListener(new ProfileShipperInfoClickListener(this, target));
    view = finder.findRequiredView(source, R.id.drawer_profile_my_limit_tv, "field 'drawerProfileMyLimitTv'");
    target.drawerProfileMyLimitTv = finder.castView(view, R.id.drawer_profile_my_limit_tv, "field 'drawerProfileMyLimitTv'");
    view = finder.findRequiredView(source, R.id.drawer_profile_my_limit, "field 'drawerProfileMyLimit' and method 'onClick'");
    target.drawerProfileMyLimit = finder.castView(view, R.id.drawer_profile_my_limit, "field 'drawerProfileMyLimit'");
    unbinder.myLimitView = view;
    // The limit row follows the same pattern: find, cast into the field, store in the unbinder,
    // then attach its own listener.
    view.setOnClickListener(new ProfileMyLimitClickListener(this, target));
    view = finder.findRequiredView(source, R.id.drawer_profile_my_order_tv, "field 'drawerProfileMyOrderTv'");
    target.drawerProfileMyOrderTv = finder.castView(view, R.id.drawer_profile_my_order_tv, "field 'drawerProfileMyOrderTv'");
    view = finder.findRequiredView(source, R.id.drawer_profile_my_order_ll, "field 'drawerProfileMyOrderLl' and method 'onClick'");
    target.drawerProfileMyOrderLl = finder.castView(view, R.id.drawer_profile_my_order_ll, "field 'drawerProfileMyOrderLl'");
    unbinder.myOrderView = view;
    view.setOnClickListener(new ProfileMyOrderClickListener(this, target));
    view = finder.findRequiredView(source, R.id.drawer_profile_my_coupon_tv, "field 'drawerProfileMyCouponTv'");
    target.drawerProfileMyCouponTv = finder.castView(view, R.id.drawer_profile_my_coupon_tv, "field 'drawerProfileMyCouponTv'");
    view = finder.findRequiredView(source, R.id.drawer_profile_my_coupon_ll, "field 'drawerProfileMyCouponLl' and method 'onClick'");
    target.drawerProfileMyCouponLl = finder.castView(view, R.id.drawer_profile_my_coupon_ll, "field 'drawerProfileMyCouponLl'");
    unbinder.myCouponView = view;
    view.setOnClickListener(new ProfileMyCouponClickListener(this, target));
    view = finder.findRequiredView(source, R.id.drawer_profile_recommend_tv, "field 'drawerProfileRecommendTv'");
    target.drawerProfileRecommendTv = finder.castView(view, R.id.drawer_profile_recommend_tv, "field 'drawerProfileRecommendTv'");
    view = finder.findRequiredView(source, R.id.drawer_profile_recommend_ll, "field 'drawerProfileRecommendLl' and method 'onClick'");
    target.drawerProfileRecommendLl = finder.castView(view, R.id.drawer_profile_recommend_ll, "field 'drawerProfileRecommendLl'");
    unbinder.recommendView = view;
    view.setOnClickListener(new ProfileRecommendClickListener(this, target));
    view = finder.findRequiredView(source, R.id.drawer_profile_message_center_tv, "field 'drawerProfileMessageCenterTv'");
    target.drawerProfileMessageCenterTv = finder.castView(view, R.id.drawer_profile_message_center_tv, "field 'drawerProfileMessageCenterTv'");
    view = finder.findRequiredView(source, R.id.drawer_profile_message_badge, "field 'drawerProfileMessageBadge'");
    // The badge field is declared as a plain View, so the found view is assigned without castView.
    target.drawerProfileMessageBadge = view;
    view = finder.findRequiredView(source, R.id.drawer_profile_message_center_ll, "field 'drawerProfileMessageCenterLl' and method 'onClick'");
    target.drawerProfileMessageCenterLl = finder.castView(view, R.id.drawer_profile_message_center_ll, "field 'drawerProfileMessageCenterLl'");
    unbinder.messageCenterView = view;
    view.setOnClickListener(new ProfileMessageCenterClickListener(this, target));
    view = finder.findRequiredView(source, R.id.drawer_profile_connect_customer_service_tv, "field 'drawerProfileConnectCustomerServiceTv'");
    target.drawerProfileConnectCustomerServiceTv = finder.castView(view, R.id.drawer_profile_connect_customer_service_tv, "field 'drawerProfileConnectCustomerServiceTv'");
    view = finder.findRequiredView(source, R.id.drawer_profile_connect_customer_service_ll, "field 'drawerProfileConnectCustomerServiceLl' and method 'onClick'");
    target.drawerProfileConnectCustomerServiceLl = finder.castView(view, R.id.drawer_profile_connect_customer_service_ll, "field 'drawerProfileConnectCustomerServiceLl'");
    unbinder.customerServiceView = view;
    view.setOnClickListener(new ProfileCustomerServiceClickListener(this, target));
    view = finder.findRequiredView(source, R.id.drawer_profile_update_tv, "field 'drawerProfileUpdateTv'");
    target.drawerProfileUpdateTv = finder.castView(view, R.id.drawer_profile_update_tv, "field 'drawerProfileUpdateTv'");
    view = finder.findRequiredView(source, R.id.drawer_profile_update_version_tv, "field 'versionTv'");
    target.versionTv = finder.castView(view, R.id.drawer_profile_update_version_tv, "field 'versionTv'");
    view = finder.findRequiredView(source, R.id.drawer_profile_update_ll, "field 'drawerProfileUpdateLl' and method 'onClick'");
    target.drawerProfileUpdateLl = finder.castView(view, R.id.drawer_profile_update_ll, "field 'drawerProfileUpdateLl'");
    unbinder.updateView = view;
    // The update row's listener is attached only after the version text is bound on the lines
    // above.
    view.setOnClickListener(new ProfileUpdateClickListener(this, target));
    view = finder.findRequiredView(source, R.id.drawer_profile_feedback_tv, "field 'drawerProfileFeedbackTv'");
    target.drawerProfileFeedbackTv = finder.castView(view, R.id.drawer_profile_feedback_tv, "field 'drawerProfileFeedbackTv'");
    view = finder.findRequiredView(source, R.id.drawer_profile_feedback_ll, "field 'drawerProfileFeedbackLl' and method 'onClick'");
    target.drawerProfileFeedbackLl = finder.castView(view, R.id.drawer_profile_feedback_ll, "field 'drawerProfileFeedbackLl'");
    unbinder.feedbackView = view;
    view.setOnClickListener(new ProfileFeedbackClickListener(this, target));
    view = finder.findRequiredView(source, R.id.drawer_profile_my_route, "field 'llMyRoute' and method 'onClick'");
    target.llMyRoute = finder.castView(view, R.id.drawer_profile_my_route, "field 'llMyRoute'");
    unbinder.myRouteView = view;
    view.setOnClickListener(new ProfileMyRouteClickListener(this, target));
    // The logout row has no field on the fragment. It is bound only for its click: kept in the
    // unbinder's exitView slot and given a listener.
    view = finder.findRequiredView(source, R.id.drawer_profile_logout, "method 'onClick'");
    unbinder.exitView = view;
    view.setOnClickListener(new ProfileLogoutClickListener(this, target));
    // Eleven rows carry click listeners, matching the eleven ids in ProfileFragment's @OnClick
    // list.
    return unbinder;
  }

  /**
   * Hook for the unbinder type; by default it holds the target fragment passed in.
   */
  protected ProfileUnbinder createUnbinder(ProfileFragment target) {
    return new ProfileUnbinder(target);
  }
}
