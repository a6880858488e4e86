/*
 * Click handler that forwards every click on its view to the login fragment's attemptLogin.
 */
package co.norrorel.shipperclient.fragments;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final LoginFragment fragment;

    SubmitClickListener(LoginFragment loginFragment) {
        fragment = loginFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.attemptLogin();
    }
}
