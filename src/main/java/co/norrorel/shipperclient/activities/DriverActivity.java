/*
 * Shows one driver's profile. start launches the screen with the driver id as an extra, and
 * onCreate binds the views and requests the driver through OrderApi.getDriver with a
 * DriverInfoCallback tied to this activity. showDriver fills the driver view, work address and
 * score, and showTags rebuilds the tag chips in the flow layout; both take data that has already
 * been parsed.
 */
package co.norrorel.shipperclient.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.norrorel.shipperclient.R;
import co.norrorel.shipperclient.request.api.OrderApi;
import co.norrorel.shipperclient.utils.DensityUtil;
import co.norrorel.shipperclient.views.activities.MvpActivity;
import co.norrorel.shipperclient.views.views.DriverView;

import com.wefika.flowlayout.FlowLayout;

import java.util.ArrayList;

public class DriverActivity extends MvpActivity {

    @BindView(R.id.driverView)
    DriverView driverView;
    @BindView(R.id.flow_comments)
    FlowLayout flowLayout;
    @BindView(R.id.work_address)
    TextView workAddress;
    @BindView(R.id.my_score)
    TextView myScore;

    /**
     * Bound by DriverActivity$$ViewBinder to the img_back view; it only closes the screen.
     */
    @OnClick({R.id.img_back})
    public void onClick() {
        finish();
    }


    /**
     * Read from the "driverId" extra; it is 0 when the extra is absent, and that 0 is still sent
     * to getDriver.
     */
    int driverId;

    /**
     * Opening the screen through this method keeps the extra key identical to the one onCreate
     * reads.
     */
    public static void start(Context context, int driverId) {
        Intent intent = new Intent(context, DriverActivity.class);
        intent.putExtra("driverId", driverId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver);
        ButterKnife.bind(this);
        driverId = this.getIntent().getIntExtra("driverId", 0);
        loadDriver(driverId);
    }

    private void loadDriver(int driverId) {
        OrderApi.getDriver(driverId, new DriverInfoCallback(this));
    }

    /**
     * Stops the driver view from opening a driver detail from this screen. The score text is
     * always "5分" (5 points), whatever the driver data holds.
     */
    protected void showDriver(co.norrorel.shipperclient.model.DriverDetail driver) {
        driverView.setDriver(driver);
        driverView.setCanOpenDriverDetail(false);
        workAddress.setText(driver.getCommonLocation());
        myScore.setText("5分");
    }

    protected void showTags(ArrayList<String> tags) {

        flowLayout.removeAllViews();

        if (tags.size() > 0) {
            for (int i = 0; i < tags.size(); i++) {
                TextView textView = new TextView(this);
                textView.setMaxLines(1);
                textView.setTextSize(14);
                textView.setBackgroundResource(R.drawable.round_rec_primary_knocked);
                int padding = DensityUtil.dp2px(3, this);
                textView.setPadding(padding, padding, padding, padding);
                textView.setTextColor(getResources().getColor(R.color.color_primary));
                textView.setText(tags.get(i));
                FlowLayout.LayoutParams lp = new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                int sides = DensityUtil.dp2px(5, this);
                lp.setMargins(padding, sides, padding, sides);
                textView.setLayoutParams(lp);
                flowLayout.addView(textView);
            }
        } else {
            TextView textView = new TextView(this);
            textView.setMaxLines(1);
            textView.setTextSize(14);
            textView.setBackgroundResource(R.drawable.bg_tag_primary_knocked);
            textView.setTextColor(getResources().getColor(R.color.color_primary));
            textView.setText("暂无标签");
            FlowLayout.LayoutParams lp = new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(lp);
            flowLayout.addView(textView);
        }
    }
}
