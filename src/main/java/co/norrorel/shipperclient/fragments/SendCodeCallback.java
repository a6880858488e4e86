package co.norrorel.shipperclient.fragments;

import android.app.ProgressDialog;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.norrorel.shipperclient.request.RequestCallbackAdapter;
import co.norrorel.shipperclient.request.Response;
import co.norrorel.shipperclient.utils.DialogUtil;

/**
 * Result handler for the login fragment's send-code request. Both outcomes first dismiss the
 * progress dialog, then call onCodeSent on success or onCodeSendFailed on failure.
 */
class SendCodeCallback extends RequestCallbackAdapter {
    @Override
    public void onSuccess(@NonNull Object response, @NonNull Response resp) {
        handleResult((Boolean) response, resp);
    }
    @Override
    public void onFailure(@Nullable Throwable t, @NonNull Response resp) {
        DialogUtil.dismiss(dialog);
        fragment.onCodeSendFailed();
    }
    
    /**
     * The Boolean payload is not read, so any successful response, true or false, leads to
     * onCodeSent.
     */
    public void handleResult(@NonNull Boolean response, @NonNull Response resp) {
        DialogUtil.dismiss(dialog);
        fragment.onCodeSent();
    }
    
    final ProgressDialog dialog;
    final LoginFragment fragment;
    
    SendCodeCallback(LoginFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }
}
