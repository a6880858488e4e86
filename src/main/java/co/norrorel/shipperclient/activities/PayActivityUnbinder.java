/*
 * Butter Knife unbinder for PayActivity. unbind nulls the target's bound view fields, sets the
 * click listeners of the five View fields held here to null, then drops the target so a repeated
 * unbind throws.
 */
package co.norrorel.shipperclient.activities;

import android.view.View;

import butterknife.Unbinder;

public class PayActivityUnbinder implements Unbinder {
    private PayActivity target;

    protected PayActivityUnbinder(PayActivity target) {
        this.target = target;
    }

    protected void clearViews(PayActivity target) {
        target.navigationBar = null;
        target.payFreeLl = null;
        target.costTotalTextview = null;
        target.costTicketTextview = null;
        target.costUserTextview = null;
        target.discountDesc = null;
        target.wechatPayRadioButton = null;
        target.alipayRadioButton = null;
        target.cashRadioButton = null;
        target.chooseTypeRadioGroup = null;
        // These views are this object's own fields, not the activity's, and must be assigned
        // before unbind runs.
        wechatPayView.setOnClickListener(null);
        target.llCostOrderTotal = null;
        alipayView.setOnClickListener(null);
        target.payButton = null;
        cashPayView.setOnClickListener(null);
        ticketView.setOnClickListener(null);
        confirmView.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        clearViews(target);
        target = null;
    }

    /**
     * Views whose click listeners clearViews resets to null.
     */
    View wechatPayView;
    View alipayView;
    View cashPayView;
    View ticketView;
    View confirmView;
}
