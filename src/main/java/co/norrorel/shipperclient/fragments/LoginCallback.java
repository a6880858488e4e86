/*
 * Request callback for the login call. A success with a non-empty "token" field stores that token
 * and the phone number typed in the fragment, then reports success to the fragment. A failure, or
 * a success without a token, passes the raw Response to the fragment's error handler. Every path
 * dismisses the progress dialog first.
 */
package co.norrorel.shipperclient.fragments;

import android.app.ProgressDialog;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONObject;

import co.norrorel.shipperclient.constant.ShipperPrefs;
import co.norrorel.shipperclient.request.RequestCallbackAdapter;
import co.norrorel.shipperclient.request.Response;
import co.norrorel.shipperclient.utils.DialogUtil;
import co.norrorel.shipperclient.utils.TextUtil;

class LoginCallback extends RequestCallbackAdapter {
    final LoginFragment fragment;
    final ProgressDialog dialog;

    LoginCallback(LoginFragment loginFragment, ProgressDialog progressDialog) {
        fragment = loginFragment;
        dialog = progressDialog;
    }

    @Override
    public void onSuccess(@NonNull Object o, @NonNull Response response) {
        // The cast assumes the request layer delivers the body as a JSONObject; any other type
        // throws ClassCastException here.
        handleLoginResponse((JSONObject) o, response);
    }

    @Override
    public void onFailure(@Nullable Throwable t, @NonNull Response response) {
        DialogUtil.dismiss(dialog);
        fragment.handleLoginError(response);
    }

    public void handleLoginResponse(@NonNull JSONObject response, @NonNull Response originResponse) {
        DialogUtil.dismiss(dialog);
        // optString yields an empty string when the key is missing, so an absent token takes the
        // error branch.
        String token = response.optString("token");
        if (!TextUtil.isEmpty(token)) {
            ShipperPrefs.setShipperToken(token);
            // The phone number is read from the input when the response arrives, not when the
            // request was sent.
            ShipperPrefs.setShipperPhone(fragment.phoneInput.getText().toString());
            fragment.onLoginSuccess();
        } else {
            fragment.handleLoginError(originResponse);
        }
    }
}
