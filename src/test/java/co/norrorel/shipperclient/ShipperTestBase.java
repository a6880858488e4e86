package co.norrorel.shipperclient;

import android.app.Activity;
import android.widget.TextView;

import backend.BackendServer;
import co.norrorel.shipperclient.activities.LoginActivity;
import co.norrorel.shipperclient.constant.ShipperPrefs;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app under Robolectric against the replacement server that TestApp starts. */
@RunWith(RobolectricTestRunner.class)
public abstract class ShipperTestBase {

    protected static BackendServer server() {
        return TestApp.server;
    }

    /** Runs the main looper until the condition holds; requests answer on other threads. */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met in time");
    }

    /** Waits until the latest toast shows this text. */
    protected static void waitForToast(final String text) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Logs in through the login screen with the code the server sent by SMS. */
    protected static void login(String phone) {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.fragment_login_et_user_phone)).setText(phone);
        login.findViewById(R.id.fragment_login_btn_get_captcha).performClick();
        final String p = phone;
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server().lastSmsCode(p) != null;
            }
        });
        ((TextView) login.findViewById(R.id.fragment_login_et_captcha)).setText(server().lastSmsCode(phone));
        login.findViewById(R.id.fragment_login_btn_login).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShipperPrefs.isLoggedIn() && !"".equals(ShipperPrefs.getShipperId());
            }
        });
    }

    /** The activity the app started last, created and resumed. */
    protected static Activity startedActivity(Activity from) {
        android.content.Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(intentClass(intent), intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> intentClass(android.content.Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
