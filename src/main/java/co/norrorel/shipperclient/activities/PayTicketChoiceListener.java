/*
 * Turns a tap in the coupon choice dialog into the pay screen's selected coupon, and passes null
 * for the first entry.
 */
package co.norrorel.shipperclient.activities;

import android.content.DialogInterface;

import co.norrorel.shipperclient.model.CouponTicket;

import java.util.ArrayList;

/**
 * Item 0 is "no coupon"; item n is the n-th usable coupon.
 */
class PayTicketChoiceListener implements DialogInterface.OnClickListener {

    final PayActivity activity;
    final ArrayList<CouponTicket> tickets;

    PayTicketChoiceListener(PayActivity activity, ArrayList<CouponTicket> tickets) {
        this.activity = activity;
        this.tickets = tickets;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Shifts the index by one for the leading no-coupon entry: which 2 picks tickets.get(1),
        // the second coupon, and which 0 clears the coupon.
        activity.setTicket(which == 0 ? null : tickets.get(which - 1));
    }
}
