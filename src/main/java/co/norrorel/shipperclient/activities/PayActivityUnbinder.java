package co.norrorel.shipperclient.activities;

import android.view.View;

import butterknife.Unbinder;

public class PayActivityUnbinder implements Unbinder {
    private PayActivity target;

    protected PayActivityUnbinder(PayActivity target1) {
        this.target = target1;
    }

    protected void clearViews(PayActivity target1) {
        target1.navigationBar = null;
        target1.payFreeLl = null;
        target1.costTotalTextview = null;
        target1.costTicketTextview = null;
        target1.costUserTextview = null;
        target1.discountDesc = null;
        target1.wechatPayRadioButton = null;
        target1.alipayRadioButton = null;
        target1.cashRadioButton = null;
        target1.chooseTypeRadioGroup = null;
        wechatPayView.setOnClickListener(null);
        target1.llCostOrderTotal = null;
        alipayView.setOnClickListener(null);
        target1.payButton = null;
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

    View wechatPayView;
    View alipayView;
    View cashPayView;
    View ticketView;
    View confirmView;
}
