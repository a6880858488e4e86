/*
 * Holds the six child views of one coupon row, so CouponAdapter.getView looks them up once per
 * inflated row rather than on every bind.
 */
package co.norrorel.shipperclient.activities;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class CouponViewHolder
{
    final CouponAdapter adapter;

    CouponViewHolder(CouponAdapter adapter)
    {
        this.adapter = adapter;
    }

    TextView numberText;
    TextView leftText;
    TextView contentText;
    TextView dateText;
    ImageView expiredImage;
    CheckBox checkBox;
}
