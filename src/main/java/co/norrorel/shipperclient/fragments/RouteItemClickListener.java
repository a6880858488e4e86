/*
 * Opens the detail screen for a tapped route.
 */
package co.norrorel.shipperclient.fragments;

import android.view.View;
import android.widget.AdapterView;

import co.norrorel.shipperclient.model.ShipperLine;

class RouteItemClickListener implements AdapterView.OnItemClickListener {
    final RouteListFragment fragment;

    RouteItemClickListener(RouteListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long j) {
        // List positions run one ahead of adapter items, so position 3 maps to item 2; position 0
        // and positions past the last item do nothing.
        int pos = i - 1;
        if (pos >= 0 && pos < this.fragment.adapter.getItems().size()) {
            ShipperLine shipperLine = this.fragment.adapter.getItems().get(pos);
            fragment.openRouteDetail(shipperLine);
        }
    }
}
