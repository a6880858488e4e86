package co.norrorel.shipperclient.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import co.norrorel.shipperclient.model.Location;
import co.norrorel.shipperclient.views.views.ExtraShippingPlaceView;

/**
 * Rows of a route's places: one ExtraShippingPlaceView per place, without its delete button.
 */
public class PlaceAdapter extends ContextListAdapter<Location>
{
    public PlaceAdapter(Context context)
    {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // The list recycles only this adapter's own rows, so convertView is a place view.
        ExtraShippingPlaceView placeView;
        if (convertView == null) {
            placeView = new ExtraShippingPlaceView(this.context);
            placeView.setDeletable(false);
        } else {
            placeView = (ExtraShippingPlaceView) convertView;
        }
        placeView.setData(getItem(position));
        return placeView;
    }
}
