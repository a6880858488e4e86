/*
 * Checks the default uncaught-exception handler: a crash finishes the open splash screen and
 * schedules exactly one alarm whose intent starts SplashActivity, and a second crash right after
 * adds no alarm. The handler ends by exiting the VM, so a temporary SecurityManager turns that
 * exit into a SecurityException that crash() catches; the earlier manager is put back in the
 * finally block.
 */
package co.norrorel.shipperclient;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;

import co.norrorel.shipperclient.views.activities.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.security.Permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J29: an uncaught exception closes the screens and relaunches the app, at most once in 15 s. */
public class CrashJobTest extends ShipperTestBase {

    @Test
    public void aCrashClosesTheScreensAndRestartsTheAppOnceIn15Seconds() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ALARM_SERVICE));
        // Kept so the finally block can restore it; leaving the test manager installed would
        // refuse every later exit.
        SecurityManager previous = System.getSecurityManager();
        // The process ends with System.exit(2): here the exit is refused so that the test goes on.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission permission) {
                // Exit permissions are named "exitVM." followed by the status; every other
                // permission passes, since super is never called.
                if (permission.getName().startsWith("exitVM")) {
                    throw new SecurityException("exit");
                }
            }
        });
        try {
            crash();
            assertTrue(splash.isFinishing());
            // One alarm after the first crash, pointing at the splash screen.
            assertEquals(1, alarms.getScheduledAlarms().size());
            assertEquals(SplashActivity.class.getName(), shadowOf(alarms.peekNextScheduledAlarm().operation)
                    .getSavedIntent().getComponent().getClassName());

            crash();
            // Still one alarm: a second crash within the window schedules no new restart.
            assertEquals(1, alarms.getScheduledAlarms().size());
        } finally {
            System.setSecurityManager(previous);
        }
    }

    private static void crash() {
        try {
            // Calls the installed handler directly instead of letting a thread die, so it runs on
            // the test thread.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException());
        } catch (SecurityException exit) {
            return;
        }
        // Reached only when the handler returned without trying to exit.
        throw new AssertionError("the app did not end its process");
    }
}
