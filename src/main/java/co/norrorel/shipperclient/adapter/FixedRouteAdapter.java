package co.norrorel.shipperclient.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import co.norrorel.shipperclient.model.ShipperLine;
import co.norrorel.shipperclient.views.views.FixedRouteView;

/**
 * Rows of the fixed-route list: one FixedRouteView per route.
 */
public class FixedRouteAdapter extends ContextListAdapter<ShipperLine>
{
    public FixedRouteAdapter(Context context)
    {
        // The base class keeps this context; new rows are built with it.
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // The list recycles only this adapter's own rows, so convertView is a FixedRouteView.
        FixedRouteView itemView = convertView == null
                ? new FixedRouteView(this.context) : (FixedRouteView) convertView;
        // setData runs on new and recycled rows alike, so each row shows this position's route.
        itemView.setData(getItem(position));
        return itemView;
    }
}
