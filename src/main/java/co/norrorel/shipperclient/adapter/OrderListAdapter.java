package co.norrorel.shipperclient.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import co.norrorel.shipperclient.model.Order;
import co.norrorel.shipperclient.views.views.ActiveOrderItemView;

/**
 * Rows of the ongoing-order list: one ActiveOrderItemView per order.
 */
public class OrderListAdapter extends ContextListAdapter<Order>
{
    public OrderListAdapter(Context context)
    {
        // The base class keeps this context; new rows are built with it.
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // The list recycles only this adapter's own rows, so convertView is a ActiveOrderItemView.
        ActiveOrderItemView itemView = convertView == null
                ? new ActiveOrderItemView(this.context) : (ActiveOrderItemView) convertView;
        // setData runs on new and recycled rows alike, so each row shows this position's order.
        itemView.setData(getItem(position));
        return itemView;
    }
}
