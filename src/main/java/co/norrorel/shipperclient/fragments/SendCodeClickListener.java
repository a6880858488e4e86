/*
 * Forwards a tap on the captcha button to LoginFragment.sendValidateCode, which checks the phone
 * number and requests a code.
 */
package co.norrorel.shipperclient.fragments;

import android.view.View;

class SendCodeClickListener implements View.OnClickListener {
    final LoginFragment loginFragment;

    SendCodeClickListener(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void onClick(View view) {
        this.loginFragment.sendValidateCode();
    }
}
