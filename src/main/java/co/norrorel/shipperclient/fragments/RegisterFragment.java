/*
 * Collects phone, password and captcha for registration and hands completion to the host activity,
 * which onAttach casts to SimpleCallback. Input values are written into RegisterActivity's static
 * phone, password and captcha fields, which onCreateView resets to empty. After a phone check, the
 * captcha button starts a repeating timer task that calls tickCountdown. onDetach stops the
 * countdown and drops the callback.
 */
package co.norrorel.shipperclient.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import co.norrorel.shipperclient.R;
import co.norrorel.shipperclient.activities.LoginActivity;
import co.norrorel.shipperclient.activities.RegisterActivity;
import co.norrorel.shipperclient.callback.SimpleCallback;
import co.norrorel.shipperclient.utils.TextUtil;
import co.norrorel.shipperclient.utils.TimerUtil;

import java.util.Timer;

public class RegisterFragment extends BaseFragment implements   View.OnClickListener {

    /**
     * Host activity cast in onAttach. It is set to null in onDetach, and submitRegister checks for
     * null before calling onComplete.
     */
    private SimpleCallback listener;
    EditText phoneInput;
    EditText passwordInput;
    EditText captchaInput;
    Button captchaButton;
    Button nextButton;
    TextView loginText;
    ImageButton passwordEyeButton;
    /**
     * Seconds shown on the captcha button. startCountdown resets it to 60 and each tick decrements
     * it.
     */
    int countdownSeconds = 60;
    Timer countdownTimer;

    public static RegisterFragment newInstance() {
        RegisterFragment fragment = new RegisterFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * Called by each CountdownTask run. It decrements the seconds and shows them on the button; at
     * 0 or below it restores the captcha label and re-enables the button. Starting from 60, the
     * first tick shows 59 and the 60th tick reaches 0 and re-enables the button.
     */
    final void tickCountdown() {
        countdownSeconds--;
        if (countdownSeconds <= 0) {
            captchaButton.setText(R.string.get_captcha);
            captchaButton.setEnabled(true);
        } else {
            captchaButton.setText(String.valueOf(countdownSeconds));
        }
    }

    /**
     * Disables the captcha button before scheduling so it can't be tapped again during the
     * countdown. The counter array is shared with the task, which increments it on each run.
     */
    private void startCountdown() {
        countdownSeconds = 60;
        captchaButton.setEnabled(false);
        int[] counter = {0};
        countdownTimer = TimerUtil.scheduleRepeating(
                new CountdownTask(this, counter),
                60, 0L, 1000);
    }

    /**
     * Restores the button label and enables it, then passes the timer to TimerUtil.cancelTimer.
     */
    private void stopCountdown() {
        captchaButton.setText(R.string.get_captcha);
        captchaButton.setEnabled(true);
        TimerUtil.cancelTimer(countdownTimer);
    }

    /**
     * Stores the trimmed phone in RegisterActivity.phone before checking it. An empty or invalid
     * number shows a toast, and only a valid number starts the countdown.
     */
    private void validatePhone() {
        RegisterActivity.phone = phoneInput.getText().toString().trim();
        if (TextUtil.isEmpty(RegisterActivity.phone)) {
            showToast("电话号码不能为空");
        } else {
            if (!TextUtil.isValidPhone(RegisterActivity.phone)) {
                showToast("电话号码不正确");
            } else {
                requestCaptcha();
            }
        }
    }

    /**
     * Copies all three trimmed inputs into RegisterActivity's statics before validating, so they
     * hold the latest text even when a check fails. The checks run in order (phone empty, phone
     * format, password empty, password length, captcha empty) and only the first failure is shown.
     * onComplete runs only when every check passes and a listener is attached.
     */
    private void submitRegister() {
        RegisterActivity.phone = phoneInput.getText().toString().trim();
        RegisterActivity.password = passwordInput.getText().toString().trim();
        String captchaCode = captchaInput.getText().toString().trim();
        RegisterActivity.captcha = captchaCode;

        if (TextUtil.isEmpty(RegisterActivity.phone)) {
            showToast("电话号码不能为空");
        } else if (!TextUtil.isValidPhone(RegisterActivity.phone)) {
            showToast("电话号码不正确");
        } else if (TextUtil.isEmpty(RegisterActivity.password)) {
            showToast("密码不能为空");
        } else if (!TextUtil.isValidPasswordLength(RegisterActivity.password)) {
            showToast("密码长度在6-20之间");
        } else if (TextUtil.isEmpty(captchaCode)) {
            showToast("验证码不能为空");
        } else if (!TextUtils.isEmpty(RegisterActivity.captcha) && listener != null) {
            listener.onComplete();
        }
    }

    private void requestCaptcha() {
        startCountdown();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement SimpleCallback fails at attach time with a
        // ClassCastException whose message includes the context.
        try {
            listener = (SimpleCallback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_captcha:
                validatePhone();
                break;

            case R.id.ib_pwd_eye:
                // Any input type other than exactly TYPE_TEXT_VARIATION_VISIBLE_PASSWORD counts as
                // hidden, so the tap switches it to visible. In both branches the cursor moves to
                // the end of the text and the eye icon is swapped.
                if (passwordInput.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    //设置成隐藏状态
                    passwordInput.setInputType(
                            InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    Editable etable = passwordInput.getText();
                    Selection.setSelection(etable, etable.length());
                    passwordEyeButton.setImageResource(R.drawable.eye_off);
                } else {
                    //否则设置成可见状态
                    passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    Editable etable = passwordInput.getText();
                    Selection.setSelection(etable, etable.length());
                    passwordEyeButton.setImageResource(R.drawable.eye_on);
                }
                break;

            case R.id.btn_register_next:
                submitRegister();
                break;

            case R.id.tv_login:
                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register, container, false);
        phoneInput = (EditText) view.findViewById(R.id.et_user_phone);
        passwordInput = (EditText) view.findViewById(R.id.et_password);
        captchaInput = (EditText) view.findViewById(R.id.et_captcha);
        captchaButton = (Button) view.findViewById(R.id.btn_get_captcha);
        nextButton = (Button) view.findViewById(R.id.btn_register_next);
        loginText = (TextView) view.findViewById(R.id.tv_login);
        passwordEyeButton = (ImageButton) view.findViewById(R.id.ib_pwd_eye);


        passwordEyeButton.setOnClickListener(this);
        captchaButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        loginText.setOnClickListener(this);

        //hack 清除上次数据
        RegisterActivity.phone = "";
        RegisterActivity.password = "";
        RegisterActivity.captcha = "";

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // stopCountdown uses captchaButton, so this relies on the view fields set in onCreateView.
        stopCountdown();
        listener = null;
    }
}
