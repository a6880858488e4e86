/*
 * Robolectric tests of phone-and-SMS-code login, the input checks on login and register, logging
 * out, an expired token, the push alias and the server-switch command typed into the code field.
 * Because a switch changes the static AppConfig fields and login changes ShipperPrefs, the fields
 * below capture the config when each test instance is made and the @After method puts them back
 * and logs out. Toasts are read either by waiting or, for checks made on the screen, by counting
 * toasts around a click; confirmDialog picks the logout dialog out of any other shown dialogs.
 */
package co.norrorel.shipperclient;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import co.norrorel.shipperclient.activities.LoginActivity;
import co.norrorel.shipperclient.activities.RegisterActivity;
import co.norrorel.shipperclient.constant.AppConfig;
import co.norrorel.shipperclient.constant.ShipperPrefs;
import co.norrorel.shipperclient.views.activities.SplashActivity;
import co.norrorel.shipperclient.views.module.mainpage.MainPageActivity;
import co.norrorel.shipperclient.views.views.NavigationBar;

import net.nashlegend.anypref.AnyPref;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging in with phone and SMS code, registering, logging out, the push alias and the server switch. */
public class LoginJobTest extends ShipperTestBase {

    /**
     * JUnit builds a new instance for each test, so these hold the config as it was before that
     * test ran.
     */
    private final String protocol = AppConfig.protocol;
    private final String host = AppConfig.host;
    private final String keyPrefix = AppConfig.keyPrefix;

    /**
     * Undoes any server switch and session a test left, so the next test starts logged out on the
     * original server.
     */
    @After
    public void restoreServerAndSession() {
        AppConfig.protocol = protocol;
        AppConfig.host = host;
        AppConfig.keyPrefix = keyPrefix;
        ShipperPrefs.logout();
    }

    /**
     * Logs in a fresh number and a known one from the main page, then checks the drawer against
     * /user/info.
     */
    @Test
    public void twoPhonesLogInFromTheMainPageAndTheDrawerShowsTheirProfiles() throws Exception {
        // "137" plus the last eight digits of nanoTime, zero-padded: a nanoTime of 123456789012
        // gives "13756789012", an 11-digit number.
        String newPhone = "137" + String.format("%08d", System.nanoTime() % 100000000L);
        String[] phones = {newPhone, "13800000001"};
        for (String phone : phones) {
            ActivityController<MainPageActivity> main = Robolectric.buildActivity(MainPageActivity.class).setup();
            // The bar is a private field read by reflection; its left item opens the login screen
            // while nobody is logged in.
            NavigationBar bar = ReflectionHelpers.getField(main.get(), "navigationBar");
            click(bar.leftItem);
            // Pause and stop the main page as happens when the login screen covers it.
            main.pause().stop();
            LoginActivity login = (LoginActivity) startedActivity(main.get());

            setText(login, R.id.fragment_login_et_user_phone, phone);
            final Button send = (Button) login.findViewById(R.id.fragment_login_btn_get_captcha);
            send.performClick();
            final String p = phone;
            // The pattern matches a bare number from 0 to 59, so the button must show a count, not
            // its label, while disabled.
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    // sent, and the 60 s countdown runs on the button
                    return server().lastSmsCode(p) != null && !send.isEnabled() && send.getText().toString().matches("[1-5]?[0-9]");
                }
            });
            // Types the code the server recorded for this phone.
            setText(login, R.id.fragment_login_et_captcha, server().lastSmsCode(phone));
            login.findViewById(R.id.fragment_login_btn_login).performClick();
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    // A non-empty shipper id is taken as the login having finished.
                    return !"".equals(ShipperPrefs.getShipperId());
                }
            });
            // Opened from the main page, the login screen just closes onto it.
            assertTrue(login.isFinishing());
            // The push alias is the key prefix followed by the shipper id.
            assertEquals(AppConfig.keyPrefix + ShipperPrefs.getShipperId(), JPushInterface.getAliasForTest());

            // Brings the main page back to the front so the drawer loads the new profile.
            main.restart().start().resume();
            final JSONObject profile = (JSONObject) api("/user/info");
            final TextView name = (TextView) main.get().findViewById(R.id.drawer_profile_phonenumber_textview);
            // Role 2 shows the enterprise name in the drawer; other roles show the phone.
            final String expected = profile.getInt("role") == 2 ? profile.getString("enterpriseName")
                    : profile.getJSONObject("userInfo").getString("phone");
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return expected.equals(name.getText().toString());
                }
            });
            assertEquals(phone, profile.getJSONObject("userInfo").getString("phone"));
            assertEquals(String.valueOf(profile.getJSONObject("userInfo").getInt("id")), ShipperPrefs.getShipperId());
            // The order line is the server's orderCount followed by its suffix; the coupon line is
            // checked only for role other than 2.
            assertEquals(profile.getInt("orderCount") + "个未完成", text(main.get(), R.id.drawer_profile_my_order_tv));
            if (profile.getInt("role") != 2) {
                assertEquals(profile.getInt("ticketCount") + "张可用", text(main.get(), R.id.drawer_profile_my_coupon_tv));
            }
            // Logged out so the next phone starts from a logged-out main page.
            ShipperPrefs.logout();
        }
    }

    @Test
    public void eachLoginCheckShowsItsMessageAndLogsNobodyIn() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Send-code checks: an empty phone, then a seven-digit one.
        String[][] sends = {{"", "电话号码不能为空"}, {"1234567", "电话号码不正确"}};
        for (String[] check : sends) {
            setText(login, R.id.fragment_login_et_user_phone, check[0]);
            assertEquals(check[1], toastAfterClick(login, R.id.fragment_login_btn_get_captcha));
        }
        // Login checks in the order the screen makes them: empty phone, bad format, empty code; a
        // bad phone has a different message here than on send.
        String[][] logins = {{"", "123456", "电话号码不能为空"}, {"1234567", "123456", "电话号码格式不正确"},
                {"13700000777", "", "验证码不能为空"}};
        for (String[] check : logins) {
            setText(login, R.id.fragment_login_et_user_phone, check[0]);
            setText(login, R.id.fragment_login_et_captcha, check[1]);
            assertEquals(check[2], toastAfterClick(login, R.id.fragment_login_btn_login));
            // No check may leave a session behind.
            assertFalse(ShipperPrefs.isLoggedIn());
        }
        // A code other than the one the server sent: the server's message, and nobody logged in.
        login.findViewById(R.id.fragment_login_btn_get_captcha).performClick();
        // The phone field still holds the last row's number, so the code is sent to that number.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server().lastSmsCode("13700000777") != null;
            }
        });
        // "12" differs from any sent code, so the server's own error comes back.
        setText(login, R.id.fragment_login_et_captcha, "12");
        login.findViewById(R.id.fragment_login_btn_login).performClick();
        waitForToast("验证码错误");
        assertFalse(ShipperPrefs.isLoggedIn());
        // A failed login keeps the screen open.
        assertFalse(login.isFinishing());
    }

    /**
     * A switch command typed as the code changes the server without logging in, then a second one
     * switches back.
     */
    @Test
    public void aSwitchCommandInTheCodeFieldSwitchesTheServerAndRestarts() {
        // To a host where nothing listens: saved, shown, the app restarted, and requests go there.
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        setText(login, R.id.fragment_login_et_captcha, "sw#http#127.0.0.1:1#qa");
        login.findViewById(R.id.fragment_login_btn_login).performClick();
        waitForToast("http://127.0.0.1:1\nqa_");
        assertFalse(ShipperPrefs.isLoggedIn());
        assertTrue(login.isFinishing());
        // The app restarts through the splash screen.
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        // The host is stored in the AppConfig preferences under "key.host".
        assertEquals("127.0.0.1:1", AnyPref.getPrefs(AppConfig.class).getString("key.host", ""));
        Activity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        setText(again, R.id.fragment_login_et_user_phone, "13700000778");
        again.findViewById(R.id.fragment_login_btn_get_captcha).performClick();
        // Port 1 has no listener, so sending a code fails with the send-failed toast.
        waitForToast("发送验证码失败");

        // Back to the server, keeping the protocol: logging in works and the alias takes the new prefix.
        setText(again, R.id.fragment_login_et_captcha, "sw#127.0.0.1:" + server().getPort() + "#qa");
        again.findViewById(R.id.fragment_login_btn_login).performClick();
        // Three parts leave the protocol as it was, so the toast still begins with http.
        waitForToast("http://127.0.0.1:" + server().getPort() + "\nqa_");
        login("13700000778");
        // The alias now starts with the new prefix.
        assertEquals("qa_" + ShipperPrefs.getShipperId(), JPushInterface.getAliasForTest());
    }

    /**
     * Walks the register form's checks in order, recreates it, then lets it go back to login.
     */
    @Test
    public void registerShowsEachCheckInOrderThenReturnsToLogin() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.fragment_login_btn_new_register).performClick();
        // The intent login started is reused so the register screen gets the same extras.
        Intent opened = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<RegisterActivity> screen = Robolectric.buildActivity(RegisterActivity.class, opened).setup();
        Activity register = screen.get();
        // Each row fills one more field: phone empty, phone short, password empty, a
        // five-character password, then an empty code.
        String[][] checks = {{"", "", "", "电话号码不能为空"}, {"1234567", "", "", "电话号码不正确"},
                {"13700000779", "", "", "密码不能为空"}, {"13700000779", "12345", "", "密码长度在6-20之间"},
                {"13700000779", "123456", "", "验证码不能为空"}};
        for (String[] check : checks) {
            setText(register, R.id.et_user_phone, check[0]);
            setText(register, R.id.et_password, check[1]);
            setText(register, R.id.et_captcha, check[2]);
            assertEquals(check[3], toastAfterClick(register, R.id.btn_register_next));
            assertFalse(register.isFinishing());
        }
        // Recreated (the screen turned), the form keeps what was typed.
        register = screen.recreate().get();
        // The typed phone survives recreation.
        assertEquals("13700000779", text(register, R.id.et_user_phone));
        register.findViewById(R.id.btn_get_captcha).performClick();
        // Sending a code disables the button.
        assertFalse(register.findViewById(R.id.btn_get_captcha).isEnabled());
        setText(register, R.id.et_captcha, "1234");
        register.findViewById(R.id.btn_register_next).performClick();
        // With a code typed, the next step finishes the register screen.
        assertTrue(register.isFinishing());
    }

    @Test
    public void logoutFromTheDrawerClearsTheSessionAndShowsLogin() {
        login("13700000780");
        MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        click(((NavigationBar) ReflectionHelpers.getField(main, "navigationBar")).leftItem);
        click(main.findViewById(R.id.drawer_profile_logout));
        // Confirms the logout question with the positive button.
        click(confirmDialog("确定要退出登录吗？").getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("", ShipperPrefs.getShipperToken());
        // Logging out clears both the token and the push alias.
        assertEquals("", JPushInterface.getAliasForTest());
        assertTrue(startedActivity(main) instanceof LoginActivity);
        assertTrue(main.isFinishing());
    }

    @Test
    public void anExpiredTokenLeadsBackToLogin() {
        // A token the server does not accept.
        ShipperPrefs.setShipperToken("expired0token");
        final MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        // The rejection comes with a reply, so finishing is awaited.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return main.isFinishing();
            }
        });
        assertFalse(ShipperPrefs.isLoggedIn());
        assertTrue(startedActivity(main) instanceof LoginActivity);
    }

    /** The shown confirm dialog with this message (the update check may show its own dialog too). */
    private static AlertDialog confirmDialog(String message) {
        // Returns the first showing AlertDialog with this message; String.valueOf turns a missing
        // message into "null", which matches nothing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()
                    && message.equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()))) {
                return (AlertDialog) dialog;
            }
        }
        throw new AssertionError("no dialog: " + message);
    }

    /**
     * Counts toasts, clicks, runs the pending main-looper tasks and requires exactly one new
     * toast, so the check must be shown without waiting on the network.
     */
    private static String toastAfterClick(Activity activity, int id) {
        int shown = ShadowToast.shownToastCount();
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        return ShadowToast.getTextOfLatestToast();
    }
}
