/*
 * Card for one driver. Construction inflates layout_driver_view and binds its views, and setDriver
 * fills in the avatar, name, plate, order count and score. Taps on the info area or the call
 * button act on the driver last set. Until setDriver is called the driver is null and both taps do
 * nothing.
 */
package co.norrorel.shipperclient.views.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.norrorel.shipperclient.R;
import co.norrorel.shipperclient.activities.DriverActivity;
import co.norrorel.shipperclient.model.DriverDetail;
import co.norrorel.shipperclient.utils.ImageOptions;
import co.norrorel.shipperclient.utils.PhoneUtil;
import co.norrorel.shipperclient.utils.TextUtil;
import co.norrorel.shipperclient.utils.ToastUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 司机信息.
 */
public class DriverView extends FrameLayout {

    @BindView (R.id.driver_portrait_imageview)
    ImageView avatar;
    @BindView (R.id.driver_name_textview)
    TextView driverNameTextview;
    @BindView (R.id.license_number_textview)
    TextView licenseNumberTextview;
    @BindView (R.id.driver_order_number_textview)
    TextView driverOrderNumberTextview;
    /**
     * Set by setDriver; onClick reads its id and phone.
     */
    DriverDetail driver;
    @BindView (R.id.rating_bar)
    RatingBar ratingBar;
    @BindView (R.id.rating)
    TextView rating;

    /**
     * When false, tapping the info area does nothing; the call button is not affected.
     */
    boolean canOpenDriverDetail = true;

    public DriverView(Context context) {
        super(context);
        init();
    }

    public DriverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DriverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi (Build.VERSION_CODES.LOLLIPOP)
    public DriverView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Every constructor ends here, so the bound fields exist as soon as the view is built.
     */
    private void init() {
        inflate(getContext(), R.layout.layout_driver_view, this);
        ButterKnife.bind(this);
    }

    @OnClick ({R.id.driver_info_rl, R.id.call_imagebutton})
    public void onClick(View view) {
        // Taps before setDriver are ignored.
        if (driver != null) {
            switch (view.getId()) {
                case R.id.driver_info_rl:
                    if (canOpenDriverDetail) {
                        DriverActivity.start(getContext(), driver.getDriverId());
                    }
                    break;
                case R.id.call_imagebutton:
                    // An empty or missing phone number shows a retry toast instead of dialing.
                    if (!TextUtil.isEmpty(driver.getPhone())) {
                        PhoneUtil.call(driver.getPhone());
                    } else {
                        ToastUtil.showShortText("暂时没有获取到司机信息，请稍后重试");
                    }
                    break;
            }
        }
    }

    public void setCanOpenDriverDetail(boolean canOpenDriverDetail) {
        this.canOpenDriverDetail = canOpenDriverDetail;
    }

    /**
     * driver must not be null, because its fields are read at once. The avatar loads
     * asynchronously through ImageLoader with avatarOptions. Example: 12 orders show "12单". The
     * bar gets the score as a float, and the label gets the score formatted by
     * TextUtil.formatNumber followed by "分".
     */
    public void setDriver(DriverDetail driver) {
        this.driver = driver;
        ImageLoader.getInstance().displayImage(driver.getHeadImageUrl(), avatar, ImageOptions.avatarOptions);
        driverNameTextview.setText(driver.getName());
        licenseNumberTextview.setText(driver.getLicenseNumber());
        driverOrderNumberTextview.setText(driver.getOrderCount() + "单");
        ratingBar.setRating((float) driver.getScore());
        rating.setText(TextUtil.formatNumber(driver.getScore(), true) + "分");
    }

}
