/*
 * Screen where a shipper rates the driver of one order. It is also the activity the WeChat SDK
 * calls back into, and it offers WeChat and QQ sharing. onCreate reads the orderId and driverId
 * extras, loads the driver when both are positive and builds the share URL from the order id. A
 * rating change shows the commit button and rebuilds the comment chips. Committing sends the score
 * and the selected chips, after which EvaluateCallback calls showEvaluated to hide the form and
 * show sharing. Any WeChat response is posted on the EventBus and closes the screen.
 */
package co.norrorel.shipperclient.wxapi;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import co.norrorel.shipperclient.R;
import co.norrorel.shipperclient.callback.ListCallback;
import co.norrorel.shipperclient.constant.ShipperPrefs;
import co.norrorel.shipperclient.model.DriverDetail;
import co.norrorel.shipperclient.request.RequestBuilder;
import co.norrorel.shipperclient.request.UrlUtils;
import co.norrorel.shipperclient.request.api.OrderApi;
import co.norrorel.shipperclient.request.parser.BooleanParser;
import co.norrorel.shipperclient.utils.DensityUtil;
import co.norrorel.shipperclient.utils.PhoneUtil;
import co.norrorel.shipperclient.utils.ToastUtil;
import co.norrorel.shipperclient.utils.WeChatShare;
import co.norrorel.shipperclient.views.activities.MvpActivity;
import co.norrorel.shipperclient.views.views.DriverView;
import co.norrorel.shipperclient.views.views.NavigationBar;
import co.norrorel.shipperclient.views.views.PopupFrameWindow;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.open.utils.ThreadManager;
import com.tencent.tauth.IUiListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 司机评价页面，同时处理微信回调与分享
 */
public class WXPayEntryActivity extends MvpActivity implements View.OnClickListener,
        RatingBar.OnRatingBarChangeListener, ListCallback, IWXAPIEventHandler {

    private NavigationBar navigationBar;
    /**
     * 0 when the extra is missing; package-visible so EvaluateCallback can post it.
     */
    int orderId;
    private int driverId;
    DriverView driverView;
    RatingBar ratingBar;
    Button commitButton;
    private LinearLayout commentsLayout;
    private android.widget.TextView tipsView;
    private View shareBtn;
    /**
     * Null until DriverLoadCallback succeeds; the call button needs it.
     */
    DriverDetail driver;
    private PopupFrameWindow shareMenu;
    private View shareView;

    private Button wechatButton;
    private Button wechatTimelineButton;
    private Button qqButton;
    private final String shareImageUrl = "http://m.shipping.example/u/img/bonus-share.jpg";
    /**
     * updateShareUrl sets it to a URL that ends in an empty channel parameter, which each share
     * target completes with its own suffix.
     */
    String shareUrl = "";

    /**
     * ShareListener skips its cancel toast when this is 5.
     */
    int shareMode = 1;

    IUiListener tencentListener = new ShareListener(this);

    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_evaluation);
        navigationBar = (NavigationBar) findViewById(R.id.navigation_bar);
        driverView = (DriverView) findViewById(R.id.driverView);
        shareBtn = findViewById(R.id.shareBtn);
        tipsView = (TextView) findViewById(R.id.tv_evaluation_tips);
        commentsLayout = (LinearLayout) findViewById(R.id.default_comments);
        ratingBar = (RatingBar) findViewById(R.id.evaluate_driver_rating_bar);
        commitButton = (Button) findViewById(R.id.commit_button);

        // handleIntent passes any WeChat callback carried by the launching intent to onReq or
        // onResp, and onResp finishes the screen.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.handleIntent(getIntent(), this);

        // Missing extras become 0, which the check before loadDriver treats as absent.
        orderId = getIntent().getIntExtra("orderId", 0);
        driverId = getIntent().getIntExtra("driverId", 0);

        navigationBar.leftItem.setImageResource(R.drawable.icon_back);
        navigationBar.centerItem.setText(R.string.evaluation_driver);
        navigationBar.rightItem.setText(R.string.complain);
        // The complain item is hidden, so ComplainDialog opens only if the item is made visible
        // again.
        navigationBar.rightItem.setVisibility(View.GONE);

        // Inflated once with no parent and reused every time the share menu opens.
        shareView = LayoutInflater.from(this).inflate(R.layout.pop_content_share_simple, null);
        wechatButton = (Button) shareView.findViewById(R.id.pop_content_share_simple_wechat);
        wechatTimelineButton = (Button) shareView.findViewById(R.id.pop_content_share_simple_wechat_timeline);
        qqButton = (Button) shareView.findViewById(R.id.pop_content_share_simple_qq);
        wechatButton.setOnClickListener(this);
        wechatTimelineButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);


        navigationBar.leftItem.setOnClickListener(this);
        navigationBar.rightItem.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        ratingBar.setOnRatingBarChangeListener(this);
        shareBtn.setOnClickListener(this);

        shareMenu = new PopupFrameWindow(this);

        // Both ids must be positive; otherwise no driver request is sent.
        if (driverId > 0 && orderId > 0) {
            loadDriver(driverId);
        }
        // Called after orderId is read, because the URL embeds it.
        updateShareUrl();
    }

    private void updateShareUrl() {
        // orderNo is 1000000 plus the order id, so order 42 gives 1000042, and a missing extra
        // gives 1000000.
        shareUrl =
                "http://m.shipping.example/u/html/share-order.html?orderNo=" + (1000000 + orderId)
                        + "&clientFrom=Android&channel=";
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent when a running instance is
        // reused, before WeChat handles it.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    @SuppressLint("LongLogTag")
    public void onResp(BaseResp resp) {
        // The raw WeChat response is handed to EventBus subscribers, and the screen closes
        // whatever type the response is.
        EventBus.getDefault().post(resp);
        finish();
    }

    private void loadDriver(int driverId) {
        OrderApi.getDriver(driverId, new DriverLoadCallback(this));
    }

    private void submitEvaluation() {
        // All values are sent as strings. A rating of 4.0 becomes "4.0", and the comment is the
        // comma-joined selected chips, possibly empty.
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId + "");
        params.put("driverScore", ratingBar.getRating() + "");
        params.put("comment", collectComments());
        new RequestBuilder().url(UrlUtils.buildApiUrl("/order/evaluate")).params(params).parser(new BooleanParser())
                .callback(new EvaluateCallback(this))
                .send();
    }

    final void showEvaluated() {
        commitButton.setVisibility(View.GONE);
        commentsLayout.setVisibility(View.GONE);
        tipsView.setText("您的评价，让我们做的更好");
        // Shippers with role 2 have the share button hidden; any other role has it shown.
        if (ShipperPrefs.getShipperRole() == 2) {
            shareBtn.setVisibility(View.GONE);
        } else {
            shareBtn.setVisibility(View.VISIBLE);
        }
    }

    private void showShareMenu() {
        // Cleared first because shareView is reused, and Android throws when a view that already
        // has a parent is added again.
        shareMenu.getContentLayout().removeAllViews();
        shareMenu.hideTitle();
        shareMenu.hideConfirmButton();
        shareMenu.getContentLayout().addView(shareView);
        shareMenu.show(getWindow().getDecorView());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navigation_bar_view_left_item:
                finish();
                break;
            case R.id.navigation_bar_view_right_item:
                new ComplainDialog(this, this, R.style.Dialog, this).show();
                break;
            case R.id.commit_button:
                // A zero rating never reaches the server; the user is prompted to rate first.
                if (ratingBar.getRating() == 0) {
                    ToastUtil.showShortText("请给司机打下分^_^");
                } else {
                    submitEvaluation();
                }
                break;
            case R.id.call_imagebutton:
                // Requires the driver to be loaded already, since its phone number is read here.
                PhoneUtil.call(driver.getPhone());
                break;
            case R.id.shareBtn:
                showShareMenu();
                break;
            case R.id.pop_content_share_simple_wechat:
                // WeChat chat shares use the "sw" channel suffix, and timeline shares use "sf".
                WeChatShare.shareToSession(this, shareUrl + "sw", "小鹿送您大红包", "商户注册即可获得优惠券",
                        null);
                break;
            case R.id.pop_content_share_simple_wechat_timeline:
                WeChatShare.shareToTimeline(this, shareUrl + "sf", "小鹿送您大红包", "商户注册即可获得优惠券",
                        null);
                break;
            case R.id.pop_content_share_simple_qq:
                shareToQq();
                break;
            default:
                break;
        }
    }

    private void shareToQq() {
        // The QQ share is posted to the Tencent SDK's main-thread handler instead of running
        // inline.
        ThreadManager.getMainHandler().post(new ShareQqRunnable(this));
    }

    /**
     * Joins the text of every selected TextView child with commas and drops the trailing comma.
     * Chips A and C selected give "A,C"; no chips selected give an empty string.
     */
    private String collectComments() {
        String comments = "";
        for (int i = 0; i < commentsLayout.getChildCount(); i++) {
            View child = commentsLayout.getChildAt(i);
            if (child instanceof TextView && child.isSelected()) {
                comments += ((TextView) child).getText() + ",";
            }
        }
        if (comments.endsWith(",")) {
            comments = comments.substring(0, comments.length() - 1);
        }
        return comments;
    }

    /**
     * One shared listener serves every chip created in onRatingChanged.
     */
    private View.OnClickListener commentClickListener = new CommentSelectListener(this);

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Any rating change shows the commit button, even a change back to zero, which the commit
        // check then rejects.
        commitButton.setVisibility(View.VISIBLE);
        String[] badComments =
                {"路线不熟悉", "服务态度差", "迟到及延误", "货物运输途中破损", "坐地起价",};
        String[] goodComments =
                {"活地图", "服务周到、态度好", "准时到达", "协助搬运",};
        String comments[];

        // Math.round rounds half up, so 3.5 stars count as 4 and 2.5 as 3. A rating of 0 matches
        // no case and leaves the tip text unchanged.
        switch (Math.round(rating)) {
            case 1:
                tipsView.setText("非常不满意，各方面都比较差");
                break;
            case 2:
                tipsView.setText("不满意，比较差");
                break;
            case 3:
                tipsView.setText("一般，仍需改善");
                break;
            case 4:
                tipsView.setText("比较满意，但仍可改善");
                break;
            case 5:
                tipsView.setText("非常满意，无可挑剔");
                break;
            default:
                break;
        }

        // Rounded ratings of 3 or less, including 0, offer the complaint chips; 4 and 5 offer the
        // praise chips.
        if (Math.round(rating) <= 3) {
            comments = badComments;
        } else {
            comments = goodComments;
        }

        // Rebuilding on every change discards earlier chip selections, so only chips picked after
        // the last rating change are submitted.
        commentsLayout.removeAllViews();
        for (String comment : comments) {
            TextView commentView = new TextView(this);
            commentView.setBackgroundResource(R.drawable.default_comment);
            commentView.setTextColor(getResources().getColorStateList(R.color.check_color));
            // Sizes are given in dp and converted to pixels for the screen density: 12 dp side
            // padding, 24 dp height and 6 dp vertical margins.
            commentView.setPadding(DensityUtil.dp2px(12.0f, this), 0, DensityUtil.dp2px(12.0f, this), 0);
            commentView.setText(comment);

            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            DensityUtil.dp2px(24.0f, this));
            layoutParams.setMargins(0, DensityUtil.dp2px(6.0f, this), 0, DensityUtil.dp2px(6.0f, this));
            commentView.setGravity(Gravity.CENTER_VERTICAL);
            commentView.setLayoutParams(layoutParams);

            commentsLayout.addView(commentView, layoutParams);
            commentView.setOnClickListener(commentClickListener);
        }
    }


    @Override
    public void onResult(ArrayList mSelectedItems, String mComplainText) {
    }

}
