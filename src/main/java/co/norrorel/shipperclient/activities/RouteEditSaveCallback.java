package co.norrorel.shipperclient.activities;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.norrorel.shipperclient.model.ShipperLine;
import co.norrorel.shipperclient.request.RequestCallbackAdapter;
import co.norrorel.shipperclient.request.Response;

/**
 * Handles the reply to saving a route: when the server saved it, returns the route to the caller;
 * otherwise stays on the screen.
 */
class RouteEditSaveCallback extends RequestCallbackAdapter {
    final RouteEditActivity activity;
    final ShipperLine route;

    RouteEditSaveCallback(RouteEditActivity activity, ShipperLine route) {
        this.activity = activity;
        this.route = route;
    }

    public void onSaveSucceeded(@NonNull Boolean saveSucceeded,
                                @NonNull Response response) {
        // A false answer means the route was not saved: the screen stays, as on a failure.
        if (!saveSucceeded) {
            onFailure(null, response);
            return;
        }
        // Progress is dismissed before finish so the dialog does not outlive the activity's
        // window.
        activity.dismissProgress();
        Intent resultIntent = new Intent();
        // The caller reads the route back under this key together with RESULT_OK.
        resultIntent.putExtra("extra.order.route.Parcelable", route);
        activity.setResult(Activity.RESULT_OK, resultIntent);
        activity.finish();
    }

    @Override
    public void onSuccess(@NonNull Object result, @NonNull Response response) {
        // The result is assumed to be a Boolean; any other type throws ClassCastException here.
        onSaveSucceeded((Boolean) result, response);
    }

    @Override
    public void onFailure(@Nullable Throwable error, @NonNull Response errorResponse) {
        // The screen stays open on failure so the user can retry the save.
        activity.toastBig("保存失败");
        activity.dismissProgress();
    }
}
