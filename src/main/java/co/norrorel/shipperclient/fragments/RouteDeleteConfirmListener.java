/*
 * Positive-button handler for the delete confirmation dialog. It ignores which button was pressed
 * and calls deleteRoute for the route it was built with.
 */
package co.norrorel.shipperclient.fragments;

import android.content.DialogInterface;

import co.norrorel.shipperclient.model.ShipperLine;

class RouteDeleteConfirmListener implements DialogInterface.OnClickListener {
    final RouteFragment fragment;
    final ShipperLine route;

    RouteDeleteConfirmListener(RouteFragment fragment, ShipperLine route) {
        this.fragment = fragment;
        this.route = route;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.deleteRoute(route);
    }
}
