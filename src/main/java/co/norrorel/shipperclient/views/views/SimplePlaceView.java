/*
 * Shows one location: an icon chosen by its status, its address and its full address. It also has
 * a navigate button that SimplePlaceNavigateListener wires to navigation toward the stored place.
 * setData should run before the button is tapped, since the listener reads place at click time.
 */
package co.norrorel.shipperclient.views.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import co.norrorel.shipperclient.R;
import co.norrorel.shipperclient.model.Location;

public class SimplePlaceView extends FrameLayout {
    Location place;
    ImageView typeIcon;
    View navigateButton;
    TextView nameText;
    TextView detailText;

    public SimplePlaceView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        View.inflate(getContext(), R.layout.layout_simple_place, this);
        typeIcon = (ImageView) findViewById(R.id.iv_place_type);
        navigateButton = findViewById(R.id.tv_nav_to);
        nameText = (TextView) findViewById(R.id.tv_place_simple);
        detailText = (TextView) findViewById(R.id.tv_place_detail);
        navigateButton.setOnClickListener(new SimplePlaceNavigateListener(this));
    }

    public void setNavigateVisible(boolean isVisible) {
        if (isVisible) {
            navigateButton.setVisibility(View.VISIBLE);
        } else {
            navigateButton.setVisibility(View.GONE);
        }
    }

    public void setData(Location location) {
        this.place = location;
        // Status 1 shows the start icon, and 2 and 3 both show the final icon; any other status
        // leaves the image set before.
        if (location.getStatus() == 1) {
            typeIcon.setImageResource(R.drawable.icon_address_start);
        } else if (location.getStatus() == 2) {
            typeIcon.setImageResource(R.drawable.icon_address_final);
        } else if (location.getStatus() == 3) {
            typeIcon.setImageResource(R.drawable.icon_address_final);
        }
        nameText.setText(location.getAddress());
        // getFullAddress must not be null, since it is trimmed below; a blank or whitespace-only
        // value such as "  " hides the detail line.
        detailText.setText(location.getFullAddress());

        // 隐藏详细文本
        if (TextUtils.isEmpty(location.getFullAddress().trim())) {
            detailText.setVisibility(GONE);
        } else {
            detailText.setVisibility(VISIBLE);
        }
    }
}
