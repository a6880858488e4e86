/*
 * Click handler that opens RegisterActivity, using the login fragment's host activity as the
 * intent context; the fragment must be attached when it is clicked.
 */
package co.norrorel.shipperclient.fragments;

import android.content.Intent;
import android.view.View;

import co.norrorel.shipperclient.activities.RegisterActivity;

class RegisterClickListener implements View.OnClickListener {
    final LoginFragment fragment;

    RegisterClickListener(LoginFragment loginFragment) {
        fragment = loginFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getActivity(),
                RegisterActivity.class));
    }
}
