/*
 * Order detail panel that inflates layout_order_detail into itself and binds its parts to
 * package-visible fields, so code in the same package fills in the order's type, description,
 * prices, addresses, service options, volume, payment type and remarks. All four constructors
 * funnel into init. The contact list popup, the contact shipper button and the price detail text
 * are set to send their clicks to this view's onClick.
 */
package co.norrorel.shipperclient.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.norrorel.shipperclient.R;

public class OrderDetailView extends FrameLayout implements View.OnClickListener {
	/**
	 * The caller list, the estimated and the counting price sections are kept as plain Views
	 * because only their visibility is handled, not their content.
	 */
	View callersLayout;
	View estimatedLayout;
	View countingLayout;
	TextView alternativeView;
	/**
	 * The exact price and place list containers are LinearLayouts, so rows can be added to them.
	 */
	LinearLayout exactPriceLayout;
	TextView priceDetailView;
	View contactListPopup;
	TextView shipperNameView;
	View contactShipperButton;
	LinearLayout placeListLayout;

	ImageView orderTypeIcon;
	TextView orderTypeView;
	TextView simpleDescView;
	TextView estimatedPriceView;
	TextView countingPriceView;
	/**
	 * These option markers are plain Views, so each is a flag shown or hidden rather than a text
	 * to fill.
	 */
	View multiAddressView;
	View movingView;
	View carryView;
	View receiptView;
	View followVehicleView;
	TextView volumeView;

	TextView payTypeView;
	TextView psView;
	TextView psTitleView;


	public OrderDetailView(Context context) {
		super(context);
		init();
	}

	public OrderDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public OrderDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public OrderDetailView(Context context, AttributeSet attrs, int defStyleAttr,
						   int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init();
	}

	private void init() {
		// Inflating with this as the root attaches the children to this FrameLayout, so the
		// findViewById calls below search them.
		inflate(getContext(), R.layout.layout_order_detail, this);
		// Casts are used only where a TextView, ImageView or LinearLayout method is needed; a
		// wrong type in the layout would throw ClassCastException during construction.
		callersLayout = findViewById(R.id.ll_callers);
		estimatedLayout = findViewById(R.id.ll_estimated_layout);
		countingLayout = findViewById(R.id.ll_counting_layout);
		alternativeView = (TextView) findViewById(R.id.tv_alternative);
		exactPriceLayout = (LinearLayout) findViewById(R.id.ll_exact_price);
		priceDetailView = (TextView) findViewById(R.id.tv_price_detail);
		contactListPopup = findViewById(R.id.ll_contact_list_popup);
		shipperNameView = (TextView) findViewById(R.id.tv_shipper_name);
		contactShipperButton = findViewById(R.id.btn_contact_shipper);
		placeListLayout = (LinearLayout) findViewById(R.id.ll_place_list);

		orderTypeIcon = (ImageView) findViewById(R.id.img_order_type);
		orderTypeView = (TextView) findViewById(R.id.tv_order_type);
		simpleDescView = (TextView) findViewById(R.id.tv_simple_desc);
		estimatedPriceView = (TextView) findViewById(R.id.tv_estimated_price);
		countingPriceView = (TextView) findViewById(R.id.tv_counting_price);
		multiAddressView = findViewById(R.id.tv_multi_address);
		movingView = findViewById(R.id.tv_moving);
		carryView = findViewById(R.id.tv_carry);
		receiptView = findViewById(R.id.tv_receipt);
		followVehicleView = findViewById(R.id.tv_follow_vehicle);
		volumeView = (TextView) findViewById(R.id.tv_volume);
		payTypeView = (TextView) findViewById(R.id.tv_pay_type);
		psView = (TextView) findViewById(R.id.tv_ps);
		psTitleView = (TextView) findViewById(R.id.tv_ps_title);


		// Setting a listener also makes these views clickable, so taps on them reach onClick
		// below.
		contactListPopup.setOnClickListener(this);
		contactShipperButton.setOnClickListener(this);
		priceDetailView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

	}
}
