/*
 * Click handler that switches the fragment's captcha input between masked and visible text, keeps
 * the cursor at the end, and swaps the toggle icon to match.
 */
package co.norrorel.shipperclient.fragments;

import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.view.View;

import co.norrorel.shipperclient.R;

class PasswordToggleListener implements View.OnClickListener {
    final LoginFragment fragment;

    PasswordToggleListener(LoginFragment loginFragment) {
        fragment = loginFragment;
    }

    @Override
    public void onClick(View v) {
        // Only an input type exactly equal to the visible-password variation counts as visible.
        // Any other type is treated as masked, so the first click on a freshly masked field
        // reveals it.
        if (InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD == fragment.captchaInput.getInputType()) {
            fragment.captchaInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            Editable etext = fragment.captchaInput.getText();
            // After the type change, the cursor is placed after the last character.
            Selection.setSelection(etext, etext.length());
            fragment.passwordToggle.setImageResource(R.drawable.eye_off);
        } else {
            fragment.captchaInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            Editable etext = fragment.captchaInput.getText();
            Selection.setSelection(etext, etext.length());
            fragment.passwordToggle.setImageResource(R.drawable.eye_on);
        }
    }
}
