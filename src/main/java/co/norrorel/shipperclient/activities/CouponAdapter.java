/*
 * Supplies coupon rows to a list view. getView inflates lv_item_coupon only when the list has no
 * row to reuse, stores the child views in a CouponViewHolder kept as the row's tag, then fills
 * them from the CouponTicket at that position. The style depends on the ticket: status -1 gets the
 * expired image, colors and background; among the rest, type 3 gets its own number color and
 * background and every other type shares a third style. setCoupons swaps the whole list without
 * notifying, so the caller has to refresh the view itself.
 */
package co.norrorel.shipperclient.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import co.norrorel.shipperclient.R;
import co.norrorel.shipperclient.model.CouponTicket;
import co.norrorel.shipperclient.utils.TextUtil;

import java.util.ArrayList;

class CouponAdapter extends BaseAdapter
{
    /**
     * Used only to look up colors and drawables while binding rows.
     */
    final CouponActivity activity;

    public CouponAdapter(CouponActivity activity, Context context)
    {
        this.activity = activity;
        this.context = context;
    }

    /**
     * Used only to get the LayoutInflater for new rows.
     */
    private Context context;

    /**
     * An index outside 0..size-1 throws IndexOutOfBoundsException, and an element that is not a
     * CouponTicket throws ClassCastException.
     */
    public CouponTicket getCoupon(int position)
    {
        return (CouponTicket) getCoupons().get(position);
    }

    /**
     * Starts empty, so getCount returns 0 until setCoupons is called.
     */
    private ArrayList coupons = new ArrayList<>();

    /**
     * Returns the live list, not a copy, so anything added through it appears at the next bind.
     */
    public ArrayList getCoupons()
    {
        return coupons;
    }

    public void setCoupons(ArrayList coupons)
    {
        // Only the reference changes and nothing is notified; a null list makes the next getCount
        // throw NullPointerException.
        this.coupons = coupons;
    }

    @Override
    public int getCount()
    {
        return getCoupons().size();
    }

    @Override
    public Object getItem(int position)
    {
        return getCoupon(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The id is just the position, so ids shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
        CouponViewHolder viewHolder;

        // A null view means no row is available for reuse, so views are inflated and looked up
        // once and cached in the tag; reused rows skip every findViewById.
        if (view == null)
        {
            viewHolder = new CouponViewHolder(this);

            // With a null parent, the layout root's own layout params are not applied.
            view = LayoutInflater.from(context).inflate(R.layout.lv_item_coupon, null);

            viewHolder.numberText = (TextView) view.findViewById(R.id.lv_item_coupon_left_part_num_textview);
            viewHolder.leftText = (TextView) view.findViewById(R.id.lv_item_coupon_left_part_text_textview);
            viewHolder.contentText = (TextView) view.findViewById(R.id.lv_item_coupon_text_textview);
            viewHolder.dateText = (TextView) view.findViewById(R.id.lv_item_coupon_date_textview);
            viewHolder.expiredImage = (ImageView) view.findViewById(R.id.lv_item_coupon_expired_imageview);
            viewHolder.checkBox = (CheckBox) view.findViewById(R.id.lv_item_coupon_checkbox_cb);

            view.setTag(viewHolder);
        } else
        {
            viewHolder = (CouponViewHolder) view.getTag();
        }

        CouponTicket couponTicket = getCoupon(position);

        // Appending "" turns the face value into its text, so a face value of 10 shows as "10".
        viewHolder.numberText.setText(couponTicket.getFaceValue() + "");

        // An empty remark or expiry date clears the text, so a recycled row keeps nothing of the
        // previous coupon.
        if (!TextUtil.isEmpty(couponTicket.getRemark()))
        {
            viewHolder.contentText.setText(couponTicket.getRemark());
        } else
        {
            viewHolder.contentText.setText("");
        }

        if (!TextUtil.isEmpty(couponTicket.getExpiryDateEnd()))
        {
            viewHolder.dateText.setText(couponTicket.getExpiryDateEnd());
        } else
        {
            viewHolder.dateText.setText("");
        }

        // Every branch sets the expired image visibility, three text colors and the background, so
        // a reused row keeps no style from the coupon it showed before.
        if (couponTicket.getTicketStatus() == -1) // 过期
        {
            viewHolder.expiredImage.setVisibility(View.VISIBLE);

            viewHolder.numberText.setTextColor(activity.getResources().getColor(R.color.coupon_expired_text_color));
            viewHolder.leftText.setTextColor(activity.getResources().getColor(R.color.coupon_expired_text_color));
            viewHolder.contentText.setTextColor(activity.getResources().getColor(R.color.coupon_expired_text_color));

            view.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.coupon_expired_bg));
        } else // 未过期
        {
            viewHolder.expiredImage.setVisibility(View.GONE);

            // Only unexpired tickets reach this test, so an expired type 3 ticket still gets the
            // expired style.
            if (couponTicket.getTicketType() == 3) // 系统赠送
            {
                viewHolder.numberText.setTextColor(activity.getResources().getColor(R.color.system_coupon_text_color));
                viewHolder.leftText.setTextColor(activity.getResources().getColor(R.color.text_color_primary));
                viewHolder.contentText.setTextColor(activity.getResources().getColor(R.color.text_color_primary));

                view.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bg_system_coupon));
            } else
            {
                viewHolder.numberText.setTextColor(activity.getResources().getColor(R.color.color_primary));
                viewHolder.leftText.setTextColor(activity.getResources().getColor(R.color.text_color_primary));
                viewHolder.contentText.setTextColor(activity.getResources().getColor(R.color.text_color_primary));

                view.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.icon_coupon_bg));
            }
        }

        return view;
    }
}
