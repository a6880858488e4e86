package co.norrorel.shipperclient.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import co.norrorel.shipperclient.model.TransactionRecord;
import co.norrorel.shipperclient.views.views.SimpleOrderBillItemView;

/**
 * Rows of the limit screen's daybook: one SimpleOrderBillItemView per transaction record.
 */
public class LimitAdapter extends ContextListAdapter<TransactionRecord>
{
    public LimitAdapter(Context context)
    {
        // The base class keeps this context; new rows are built with it.
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // The list recycles only this adapter's own rows, so convertView is a SimpleOrderBillItemView.
        SimpleOrderBillItemView itemView = convertView == null
                ? new SimpleOrderBillItemView(this.context) : (SimpleOrderBillItemView) convertView;
        // setData runs on new and recycled rows alike, so each row shows this position's
        // transaction record.
        itemView.setData(getItem(position));
        return itemView;
    }
}
