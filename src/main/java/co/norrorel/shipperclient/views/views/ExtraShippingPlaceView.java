/*
 * Row for one stop of a route, with a type icon, an address line, an optional name line, a
 * splitter and a delete button. Type 1 is the start stop: start icon, no splitter and no delete
 * button; other types get the final icon. The look is set by XML attributes in the two-argument
 * constructor, by the static factories, or by setData with a Location whose status plays the same
 * role. A tap on the delete button is reported to the listener through onSelected.
 */
package co.norrorel.shipperclient.views.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.norrorel.shipperclient.R;
import co.norrorel.shipperclient.model.Location;
import co.norrorel.shipperclient.utils.TextUtil;

/**
 * 路线上某一地点的View
 */
public class ExtraShippingPlaceView extends LinearLayout implements View.OnClickListener {

    /**
     * Must be set before the delete button can be tapped, because onClick calls it without a
     * check.
     */
    private ExtraShippingPlaceViewListener listener;
    Location place;
    private TextView addressTextView;
    private TextView nameTextView;
    private ImageView deleteButton;
    private ImageView typeImageView;
    /**
     * Written only by setDeletable.
     */
    private boolean deletable = false;
    /**
     * 1 marks the start stop; any other value is treated as a later stop.
     */
    private int type = 2;
    private View splitterView;

    public ExtraShippingPlaceView(Context context) {
        // attrs is null here, so the TypedArray has no entries and the defaults apply: generic
        // hint, delete button hidden, type 2, splitter shown, final icon.
        this(context, null);
    }

    public ExtraShippingPlaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExtraShippingPlaceView);

        // Only attributes actually present in XML are visited; missing ones keep the defaults set
        // above.
        int count = a.getIndexCount();
        String hint = "请输入地址";
        boolean deletbale = false;
        // The type read from XML is kept in the field, so getType tells it.
        type = 2;
        for (int i = 0; i < count; i++) {
            int index = a.getIndex(i);
            switch (index) {
                case R.styleable.ExtraShippingPlaceView_android_hint:
                    hint = a.getString(index);
                    break;
                case R.styleable.ExtraShippingPlaceView_deletable:
                    deletbale = a.getBoolean(index, false);
                    break;
                case R.styleable.ExtraShippingPlaceView_placeType:
                    type = a.getInteger(index, 2);
                    break;
            }
        }

        addressTextView.setHint(hint);
        // A start stop never shows the delete button, even when XML asks for it.
        if (deletbale && type != 1) {
            deleteButton.setVisibility(VISIBLE);
        } else {
            deleteButton.setVisibility(GONE);
        }

        setSplitterVisible(type != 1);
        if (type == 1) {
            typeImageView.setImageResource(R.drawable.icon_address_start);
        } else {
            typeImageView.setImageResource(R.drawable.icon_address_final);
        }
        // Returns the TypedArray for reuse; it must not be read after this.
        a.recycle();
    }

    /**
     * These constructors only inflate, so the hint, delete visibility and icon keep the layout's
     * values and type stays 2.
     */
    public ExtraShippingPlaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @TargetApi (Build.VERSION_CODES.LOLLIPOP)
    public ExtraShippingPlaceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    // 创建收货地点的ui
    public static ExtraShippingPlaceView createConsigneeView(Context context) {
        // Only the hint, delete button and icon are set here; type keeps the constructor default
        // of 2.
        ExtraShippingPlaceView view = new ExtraShippingPlaceView(context);
        view.addressTextView.setHint("请输入收货地址");
        view.deleteButton.setVisibility(GONE);
        view.typeImageView.setImageResource(R.drawable.icon_address_final);
        return view;
    }

    // 创建发货地点的ui
    public static ExtraShippingPlaceView createShipperView(Context context) {
        // Gets the start icon, but type stays 2 until setType(1) is called.
        ExtraShippingPlaceView view = new ExtraShippingPlaceView(context);
        view.addressTextView.setHint("请输入发货地址");
        view.deleteButton.setVisibility(GONE);
        view.typeImageView.setImageResource(R.drawable.icon_address_start);
        return view;
    }

    private void initViews() {
        inflate(getContext(), R.layout.layout_extra_shipping_place, this);
        typeImageView = (ImageView) findViewById(R.id.layout_extra_shipping_place_imageview);
        addressTextView = (TextView) findViewById(R.id.layout_extra_shipping_place_address_textview);
        nameTextView = (TextView) findViewById(R.id.layout_extra_shipping_place_name_textview);
        deleteButton = (ImageView) findViewById(R.id.layout_extra_shipping_place_delete_button);
        splitterView = findViewById(R.id.place_splitter);
        // Only the delete button listens for clicks; the row itself does not.
        deleteButton.setOnClickListener(this);
    }

    public Location getPlace() {
        return place;
    }

    public int getType() {
        return type;
    }

    @Override
    public void onClick(View view) {
        listener.onSelected(ExtraShippingPlaceView.this);
    }

    /**
     * place must not be null. Status 1 is shown as a start stop; statuses 2 and 3 both show the
     * splitter and the final icon; any other status leaves splitter and icon as they were. A
     * selected place shows as "我的位置(address)". The name line joins name and detail with a space,
     * so "Gate 3" and "Floor 2" become "Gate 3 Floor 2".
     */
    public void setData(Location place) {
        this.place = place;

        if (place.getStatus() == 1) {
            splitterView.setVisibility(View.GONE);
            typeImageView.setImageResource(R.drawable.icon_address_start);
        } else if (place.getStatus() == 2) {
            splitterView.setVisibility(VISIBLE);
            typeImageView.setImageResource(R.drawable.icon_address_final);
        } else if (place.getStatus() == 3) {
            splitterView.setVisibility(VISIBLE);
            typeImageView.setImageResource(R.drawable.icon_address_final);
        }

        if (place.isSelected()) {
            addressTextView.setText("我的位置(" + place.getAddress() + ")");
        } else {
            addressTextView.setText(place.getAddress());
        }
        nameTextView.setText(place.getName() + " " + place.getDetail());

        // Hidden when TextUtil.isEmpty rejects the joined text.
        if (TextUtil.isEmpty(nameTextView.getText().toString())) {
            nameTextView.setVisibility(GONE);
        } else {
            nameTextView.setVisibility(VISIBLE);
        }

        // The hint asks for a shipping address for status 1 and for a receiving address for any
        // other status.
        if (place.getStatus() == 1) {
            addressTextView.setHint("请输入发货地址");
        } else {
            addressTextView.setHint("请输入收货地址");
        }
    }

    /**
     * A place with status 1 can never be made deletable. The check uses the place from the last
     * setData, so before any setData the request is applied as given.
     */
    public void setDeletable(boolean deletable) {
        if (place != null && place.getStatus() == 1) {
            deletable = false;
        }
        this.deletable = deletable;
        if (deletable) {
            deleteButton.setVisibility(VISIBLE);
        } else {
            deleteButton.setVisibility(GONE);
        }
    }

    public void setListener(ExtraShippingPlaceViewListener listener) {
        this.listener = listener;
    }

    public void setSplitterVisible(boolean visible) {
        if (visible) {
            splitterView.setVisibility(VISIBLE);
        } else {
            splitterView.setVisibility(GONE);
        }
    }

    /**
     * Only type 1 changes anything else, by hiding the delete button; the icon and splitter are
     * not touched.
     */
    public void setType(int type) {
        this.type = type;
        if (type == 1) {
            setDeletable(false);
        }
    }

}
