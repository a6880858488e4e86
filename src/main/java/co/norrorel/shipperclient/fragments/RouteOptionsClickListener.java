/*
 * Handles the long-press options dialog for one route. Choice 0 opens RouteEditActivity with the
 * route as a parcelable extra under request code 1046, the code RouteFragment.onActivityResult
 * checks. Choice 1 asks for delete confirmation.
 */
package co.norrorel.shipperclient.fragments;

import android.content.DialogInterface;
import android.content.Intent;

import co.norrorel.shipperclient.activities.RouteEditActivity;
import co.norrorel.shipperclient.model.ShipperLine;

class RouteOptionsClickListener implements DialogInterface.OnClickListener {
    final RouteFragment fragment;
    final ShipperLine route;


    RouteOptionsClickListener(RouteFragment fragment, ShipperLine route) {
        this.fragment = fragment;
        this.route = route;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Indexes follow the items array built in onItemLongClick, where 0 is edit and 1 is
        // delete; any other value does nothing.
        switch (which) {
            case 0:
                Intent intent = new Intent(fragment.getActivity(), RouteEditActivity.class);
                intent.putExtra("extra.order.route.Parcelable", route);
                fragment.startActivityForResult(intent, 1046);
                break;

            case 1:
                fragment.confirmDelete(route);
                break;
        }
    }
}
