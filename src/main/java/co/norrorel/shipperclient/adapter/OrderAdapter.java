package co.norrorel.shipperclient.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import co.norrorel.shipperclient.model.Order;
import co.norrorel.shipperclient.views.views.FinishedOrderItemView;

/**
 * Rows of the finished-order list: one FinishedOrderItemView per order.
 */
public class OrderAdapter extends ContextListAdapter<Order>
{
    public OrderAdapter(Context context)
    {
        // The base class keeps this context; new rows are built with it.
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // The list recycles only this adapter's own rows, so convertView is a FinishedOrderItemView.
        FinishedOrderItemView itemView = convertView == null
                ? new FinishedOrderItemView(this.context) : (FinishedOrderItemView) convertView;
        // setData runs on new and recycled rows alike, so each row shows this position's order.
        itemView.setData(getItem(position));
        return itemView;
    }
}
