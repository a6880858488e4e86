/*
 * Runs the phone-and-captcha login screen: the captcha button checks the phone number and requests
 * a code, and the login button checks both fields and posts them to /user/login. A repeating timer
 * counts down on the captcha button and keeps it disabled until the count runs out, while
 * stopCountdown resets it at once, including on detach. After a successful login the user profile
 * is requested and the listener given through setListener runs. Each request reports to a callback
 * object that receives this fragment.
 */
package co.norrorel.shipperclient.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import co.norrorel.shipperclient.R;
import co.norrorel.shipperclient.constant.AppConfig;
import co.norrorel.shipperclient.constant.AppConstants;
import co.norrorel.shipperclient.constant.CityVehicleStore;
import co.norrorel.shipperclient.callback.ActionCallback;
import co.norrorel.shipperclient.request.RequestBuilder;
import co.norrorel.shipperclient.request.Response;
import co.norrorel.shipperclient.request.UrlUtils;
import co.norrorel.shipperclient.request.parser.BooleanParser;
import co.norrorel.shipperclient.request.parser.JsonObjectParser;
import co.norrorel.shipperclient.request.parser.UserProfileParser;
import co.norrorel.shipperclient.utils.TextUtil;
import co.norrorel.shipperclient.utils.TimerUtil;
import co.norrorel.shipperclient.utils.ToastUtil;

public class LoginFragment extends BaseFragment {
    /**
     * Static, so the last phone number entered for a code outlives this instance; sendValidateCode
     * writes it before validating, so invalid input also replaces it.
     */
    public static String phoneNumber = "";
    public static String cachedCode = "";
    private Button captchaButton;
    private Timer countdownTimer;
    EditText captchaInput;
    /**
     * Seconds left on the captcha button; startCountdown resets it to 60 and tickCountdown lowers
     * it by one.
     */
    int countdownSeconds = 60;
    private ActionCallback listener;
    ImageButton passwordToggle;
    EditText phoneInput;

    /**
     * A server message, when present, is shown as is; without one, codes 50003 and 40004 are
     * passed over silently and any other code shows a generic login-failed toast.
     */
    void handleLoginError(Response response) {
        if (TextUtil.isEmpty(response.errorMessage)) {
            if (response.code != 50003 && response.code != 40004) {
                ToastUtil.showShortText("登录失败");
                return;
            }
            return;
        }
        ToastUtil.showShortText(response.errorMessage);
    }

    /**
     * Starting from 60, the first tick shows 59 and the sixtieth reaches 0, which restores the
     * button's label and enables it again.
     */
    final void tickCountdown() {
        this.countdownSeconds--;
        if (this.countdownSeconds <= 0) {
            this.captchaButton.setText(R.string.get_captcha);
            this.captchaButton.setEnabled(true);
            return;
        }
        this.captchaButton.setText(String.valueOf(this.countdownSeconds));
    }

    final void onCodeSent() {
        startCountdown();
    }

    final void onCodeSendFailed() {
        stopCountdown();
        ToastUtil.showShortText("发送验证码失败");
    }

    public static LoginFragment newInstance() {
        Bundle args = new Bundle();
        LoginFragment fragment = new LoginFragment();
        return fragment;
    }

    public LoginFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * The button stays disabled until tickCountdown reaches zero or stopCountdown runs.
     */
    private void startCountdown() {
        this.countdownSeconds = 60;
        this.captchaButton.setEnabled(false);
        final int[] tick = {0};
        this.countdownTimer = TimerUtil.scheduleRepeating(new CounterRunnable(this, tick), 60, 0L, 1000);
    }

    /**
     * Resets the button at once rather than waiting for the count to reach zero, then cancels the
     * timer.
     */
    private void stopCountdown() {
        this.captchaButton.setText(R.string.get_captcha);
        this.captchaButton.setEnabled(true);
        TimerUtil.cancelTimer(this.countdownTimer);
    }

    final void attemptLogin() {
        String userPhone = this.phoneInput.getText().toString().trim();
        String captcha = this.captchaInput.getText().toString().trim();
        // a captcha that is taken as a switch command ends here without logging in
        if (!AppConfig.handleSwitchCommand(captcha)) {
            // Checks run in order and stop at the first failure: empty phone, badly formed phone,
            // empty captcha.
            if (TextUtil.isEmpty(userPhone)) {
                showErrorToast("电话号码不能为空");
            } else if (!TextUtil.isValidPhone(userPhone)) {
                showErrorToast("电话号码格式不正确");
            } else if (TextUtil.isEmpty(captcha)) {
                showErrorToast("验证码不能为空");
            } else {
                ProgressDialog dialog = new ProgressDialog(getActivity());
                dialog.setCanceledOnTouchOutside(false);
                // The dialog can be neither cancelled nor closed by touch, so the user cannot
                // dismiss it; it is handed to LoginCallback along with this fragment.
                dialog.setCancelable(false);
                dialog.setMessage(getString(R.string.loading_wait_a_second));
                dialog.show();
                Map<String, String> params = new HashMap();
                params.put("phone", userPhone);
                params.put("validateCode", captcha);
                // inviteCode is always sent empty, and cityCode comes from the currently stored
                // city.
                params.put("inviteCode", "");
                params.put("cityCode", CityVehicleStore.loadCurrentCity().getCityCode());
                params.put("from", AppConstants.platform);
                new RequestBuilder().url(UrlUtils.buildUrl("/user/login")).params(params).parser(new JsonObjectParser()).callback(new LoginCallback(this, dialog)).send();
            }
        }
    }

    private void fetchUserInfo() {
        new RequestBuilder().url(UrlUtils.buildUrl("/user/info")).parser(new UserProfileParser()).callback(new UserInfoCallback(this)).send();
    }

    final void onLoginSuccess() {
        // The listener runs right after the user-info request is sent, without waiting for its
        // response; setListener must have been called first or this throws a NullPointerException.
        fetchUserInfo();
        this.listener.execute();
    }

    final void sendValidateCode() {
        phoneNumber = this.phoneInput.getText().toString().trim();
        if (TextUtil.isEmpty(phoneNumber)) {
            ToastUtil.showShortText("电话号码不能为空");
        } else if (!TextUtil.isValidPhone(phoneNumber)) {
            ToastUtil.showShortText("电话号码不正确");
        } else {
            ProgressDialog dialog = new ProgressDialog(getActivity());
            // Unlike the login dialog, this one can still be cancelled with the back key, only not
            // by touching outside it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage(getString(R.string.loading_wait_a_second));
            dialog.show();
            Map<String, String> params = new HashMap();
            params.put("phone", phoneNumber);
            new RequestBuilder().url(UrlUtils.buildUrl("/user/sendValidateCode")).params(params).parser(new BooleanParser()).callback(new SendCodeCallback(this, dialog)).send();
        }
    }

    public void setListener(ActionCallback listener2) {
        this.listener = listener2;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        this.phoneInput = (EditText) view.findViewById(R.id.fragment_login_et_user_phone);
        this.captchaInput = (EditText) view.findViewById(R.id.fragment_login_et_captcha);
        this.captchaButton = (Button) view.findViewById(R.id.fragment_login_btn_get_captcha);
        this.captchaButton.setOnClickListener(new SendCodeClickListener(this));
        ((Button) view.findViewById(R.id.fragment_login_btn_login)).setOnClickListener(new SubmitClickListener(this));
        ((Button) view.findViewById(R.id.fragment_login_btn_new_register)).setOnClickListener(new RegisterClickListener(this));
        this.passwordToggle = (ImageButton) view.findViewById(R.id.fragment_login_ib_pwd_eye);
        this.passwordToggle.setOnClickListener(new PasswordToggleListener(this));
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stopping the countdown on detach resets the captcha button and cancels its timer.
        stopCountdown();
    }
}
