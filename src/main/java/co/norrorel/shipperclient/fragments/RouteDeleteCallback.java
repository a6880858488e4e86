/*
 * Completes a route deletion started by RouteFragment.deleteRoute. Each outcome first dismisses
 * the progress dialog. A success reply carrying true removes the route from the list. A reply
 * carrying false, or a request failure, shows an error toast, which appears only if the fragment
 * is resumed.
 */
package co.norrorel.shipperclient.fragments;

import android.app.ProgressDialog;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.norrorel.shipperclient.model.ShipperLine;
import co.norrorel.shipperclient.request.RequestCallbackAdapter;
import co.norrorel.shipperclient.request.Response;
import co.norrorel.shipperclient.utils.DialogUtil;

class RouteDeleteCallback extends RequestCallbackAdapter {
    final RouteFragment fragment;
    final ProgressDialog progressDialog;
    final ShipperLine route;

    RouteDeleteCallback(RouteFragment fragment, ProgressDialog progressDialog, ShipperLine route) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
        this.route = route;
    }

    @Override
    public void onSuccess(@NonNull Object data, @NonNull Response response) {
        // Casts the reply data to Boolean; data of any other type raises a ClassCastException
        // here.
        onDeleteSuccess((Boolean) data, response);
    }

    @Override
    public void onFailure(@Nullable Throwable error, @NonNull Response response) {
        DialogUtil.dismiss(progressDialog);
        fragment.showErrorToast("删除失败");
    }

    public void onDeleteSuccess(@NonNull Boolean result, @NonNull Response response) {
        DialogUtil.dismiss(progressDialog);
        // The route is removed locally only after the server reports that it deleted it.
        if (result) {
            fragment.removeRoute(route);
        } else {
            fragment.showErrorToast("删除失败");
        }
    }
}
