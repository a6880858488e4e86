/*
 * Collects who pays for an order and the goods' volume, which the main page reads on demand.
 * newInstance stores the order bundle before any view exists; onCreateView inflates the layout and
 * keeps the radio group and the volume field. getPayType and getGoodsVolume read those views, so
 * they may only be called after onCreateView, while the fields are still null before it.
 */
package co.norrorel.shipperclient.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;

import co.norrorel.shipperclient.R;
import co.norrorel.shipperclient.utils.TextUtil;

/**
 * The payment page of the older main page: who pays for the order (13 the shipper, 12 the
 * consignee; 0 while none is chosen) and the goods' volume.
 */
public class PaymentFragment extends PageFragment {

    private PriceListener listener;
    private Bundle orderBundle;

    private RadioGroup payTypeGroup;
    private EditText volumeEdit;

    /**
     * The bundle goes into a field through the setter rather than a constructor, so the fragment
     * keeps its no-argument constructor.
     */
    public static PaymentFragment newInstance(Bundle orderBundle) {
        PaymentFragment fragment = new PaymentFragment();
        fragment.setOrderBundle(orderBundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment, container, false);
        payTypeGroup = (RadioGroup) view.findViewById(R.id.fragment_payment_pay_type_radiogroup);
        volumeEdit = (EditText) view.findViewById(R.id.fragment_payment_volume_edittext);
        return view;
    }

    public void setOrderBundle(Bundle orderBundle) {
        this.orderBundle = orderBundle;
    }

    public void setListener(PriceListener listener) {
        this.listener = listener;
    }

    public int getPayType() {
        // getCheckedRadioButtonId returns -1 when no button is checked, which falls through to the
        // default 0.
        switch (payTypeGroup.getCheckedRadioButtonId()) {
            case R.id.fragment_payment_shipper_radiobutton:
                return 13;
            case R.id.fragment_payment_consignee_radiobutton:
                return 12;
            default:
                return 0;
        }
    }

    /**
     * Cubic metres; 0 when left empty.
     */
    public double getGoodsVolume() {
        // Trimmed so " 2.5 " parses as 2.5; text that is not a number makes Double.valueOf throw
        // NumberFormatException.
        String volume = volumeEdit.getText().toString().trim();
        return TextUtil.isEmpty(volume) ? 0 : Double.valueOf(volume);
    }
}
