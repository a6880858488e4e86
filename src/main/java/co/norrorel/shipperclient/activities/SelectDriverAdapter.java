/*
 * Supplies the list of drivers the user can pick from while waiting. Each row shows the driver's
 * avatar, name, distance, rating, order count and vehicle type, plus a green sign and a row of
 * label tags. Each row's select button gets a ChooseDriverClickListener bound to that row's
 * driver. The list is held by reference: setDrivers replaces it and clear empties the current list
 * in place, so a caller who passed that list sees it emptied too. After either call,
 * notifyDataSetChanged is needed for the screen to follow.
 */
package co.norrorel.shipperclient.activities;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import co.norrorel.shipperclient.R;
import co.norrorel.shipperclient.model.Driver;
import co.norrorel.shipperclient.utils.ImageOptions;
import co.norrorel.shipperclient.utils.TextUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

class SelectDriverAdapter extends BaseAdapter {
    final WaitAndSelectDriverActivity activity;
    /**
     * Starts empty, so getCount is 0 until setDrivers is called.
     */
    private ArrayList<Driver> drivers = new ArrayList<Driver>();
    private Context context;

    public SelectDriverAdapter(WaitAndSelectDriverActivity activity, Context context) {
        super();
        this.activity = activity;
        this.context = context;
    }

    public Driver getDriver(int position) {
        return getDrivers().get(position);
    }

    /**
     * Distance is in metres. From 1 km up it is cut, not rounded, to one decimal: 2567 gives
     * 2.567, then 25, then 2.5 with the kilometre suffix. Below 1 km, 850.7 gives 0.8507, then 850
     * metres.
     */
    public String formatDistance(double distance) {
        double km = distance / 1000;
        if (km >= 1) {
            km = ((int) (km * 10)) / 10.0;
            return TextUtil.formatNumber(km, true) + "公里";
        } else {
            return ((int) (km * 1000)) + "米";
        }
    }

    public ArrayList<Driver> getDrivers() {
        return drivers;
    }

    public void setDrivers(ArrayList<Driver> drivers) {
        this.drivers = drivers;
    }

    public void clear() {
        this.drivers.clear();
    }

    @Override
    public int getCount() {
        return getDrivers().size();
    }

    @Override
    public Object getItem(int position) {
        return getDriver(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DriverViewHolder driverViewHolder;
        // Inflates and looks up the row views only for a new row; a recycled row brings its
        // DriverViewHolder in the tag.
        if (convertView == null) {
            driverViewHolder = new DriverViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.lv_item_select_driver, null);
            driverViewHolder.portrait = (ImageView) convertView.findViewById(R.id.lv_item_select_driver_portrait_imageview);
            driverViewHolder.nameView = (TextView) convertView.findViewById(R.id.lv_item_select_driver_name_textview);
            driverViewHolder.distanceView = (TextView) convertView.findViewById(R.id.tv_distance);
            driverViewHolder.ratingBar = (RatingBar) convertView.findViewById(R.id.lv_item_select_driver_ratingbar);
            driverViewHolder.orderCountView = (TextView) convertView.findViewById(R.id.lv_item_select_driver_order_number_textview);
            driverViewHolder.typeView = (TextView) convertView.findViewById(R.id.lv_item_select_driver_type_textview);
            driverViewHolder.greenSignView = (TextView) convertView.findViewById(R.id.tv_green_sign);
            driverViewHolder.selectButton = (Button) convertView.findViewById(R.id.lv_item_select_driver_select_button);
            driverViewHolder.labelLayout = (LinearLayout) convertView.findViewById(R.id.lv_item_select_driver_user_label_ll);
            convertView.setTag(driverViewHolder);
        } else {
            driverViewHolder = (DriverViewHolder) convertView.getTag();
        }
        Driver driver = getDriver(position);
        ImageLoader.getInstance().displayImage(
                driver.getHeadImageUrl(),
                driverViewHolder.portrait,
                ImageOptions.avatarOptions);
        driverViewHolder.nameView.setText(driver.getName());
        // A negative distance hides the field. Because rows are reused, each branch sets
        // visibility explicitly, as the green sign below does too.
        if (driver.getDistance() < 0) {
            driverViewHolder.distanceView.setVisibility(View.GONE);
        } else {
            driverViewHolder.distanceView.setVisibility(View.VISIBLE);
            driverViewHolder.distanceView.setText(formatDistance(driver.getDistance()));
        }
        driverViewHolder.ratingBar.setRating(Float.valueOf(driver.getDriverScore()));
        driverViewHolder.orderCountView.setText(driver.getOrderCount() + "单");
        driverViewHolder.typeView.setText(driver.getVehicleType());
        if (driver.isGreenSign()) {
            driverViewHolder.greenSignView.setVisibility(View.VISIBLE);
        } else {
            driverViewHolder.greenSignView.setVisibility(View.GONE);

        }
        // Removes the tags a reused row still holds from its previous driver before this driver's
        // tags are added.
        driverViewHolder.labelLayout.removeAllViews();
        if (!TextUtil.isEmpty(driver.getLabel())) {
            // The label holds comma-separated tags, each drawn as its own TextView with shared
            // margins, size, color and padding. Only the two matched values get a colored
            // background; any other tag gets none.
            String[] labels = driver.getLabel().split(",");
            for (String label : labels) {
                TextView textView = new TextView(activity);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                        .WRAP_CONTENT);
                params.setMargins(0, (int) activity.getResources().getDimension(R.dimen.margin_common), 5, (int) activity.getResources().getDimension
                        (R.dimen.margin_common_large));
                textView.setLayoutParams(params);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text_size_fourteen));
                textView.setTextColor(activity.getResources().getColor(R.color.color_white));
                textView.setPadding(6, 6, 6, 6);
                if (label.equals("自营司机")) {
                    textView.setBackgroundResource(R.drawable.bg_tag_gold);
                }
                if (label.equals("专属司机")) {
                    textView.setBackgroundResource(R.drawable.bg_tag_purple);
                }
                textView.setText(label);
                driverViewHolder.labelLayout.addView(textView);
            }
        }
        // A new listener is set on every bind, so the button acts on the driver now shown in the
        // row, not on the one the recycled view held before.
        driverViewHolder.selectButton.setOnClickListener(new ChooseDriverClickListener(this, driverViewHolder, driver));
        return convertView;
    }
}
