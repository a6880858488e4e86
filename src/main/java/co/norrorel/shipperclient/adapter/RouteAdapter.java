package co.norrorel.shipperclient.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import co.norrorel.shipperclient.model.ShipperLine;
import co.norrorel.shipperclient.views.views.RouteView;

/**
 * Rows of the common-route list: one RouteView per route.
 */
public class RouteAdapter extends ContextListAdapter<ShipperLine>
{
    public RouteAdapter(Context context)
    {
        // The base class keeps this context; new rows are built with it.
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // The list recycles only this adapter's own rows, so convertView is a RouteView.
        RouteView itemView = convertView == null
                ? new RouteView(this.context) : (RouteView) convertView;
        // setData runs on new and recycled rows alike, so each row shows this position's route.
        itemView.setData(getItem(position));
        return itemView;
    }
}
