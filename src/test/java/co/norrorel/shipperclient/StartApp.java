/*
 * Drives one start the way a user would and prints what it reaches. The splash is built with the
 * permissions already granted, and the clock is moved on so it can hand off. Once the next
 * screen's vehicle list has come from the server, the test prints the server address, the screen's
 * class, its visible texts and the vehicle names to standard output.
 */
package co.norrorel.shipperclient;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.TextView;

import co.norrorel.shipperclient.views.activities.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a start (README: mvn -q -B test -Dtest=StartApp): TestApp has started the
 * replacement server; the user grants the permissions, the launcher activity starts, and this
 * prints the screen it reaches and the texts that screen shows.
 */
public class StartApp extends ShipperTestBase {

    @Test
    public void start() {
        // Granted before the splash is built, so its permission check finds them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Moves the main looper's clock on three seconds, which runs what the splash posted with a
        // delay; StartJobTest expects it to be finishing by then.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        final Activity screen = startedActivity(splash);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // vehicleAdapter is private, so it is read by reflection; a non-zero count means
                // the server's list has been loaded, and waitFor fails after 15 s otherwise.
                return ((Adapter) ReflectionHelpers.getField(screen, "vehicleAdapter")).getCount() > 0;
            }
        });
        System.out.println("Server: http://127.0.0.1:" + server().getPort());
        System.out.println("Screen: " + screen.getClass().getName());
        StringBuilder texts = new StringBuilder();
        collectTexts(screen.getWindow().getDecorView(), texts);
        System.out.println("Shows:" + texts);
        Adapter vehicles = ReflectionHelpers.getField(screen, "vehicleAdapter");
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < vehicles.getCount(); i++) {
            // Each item is cast to Vehicle, so the adapter must hold only vehicles.
            names.append(' ').append(((co.norrorel.shipperclient.model.Vehicle) vehicles.getItem(i)).getVehicleName());
        }
        System.out.println("Vehicle types:" + names);
    }

    private static void collectTexts(View view, StringBuilder out) {
        // A view that is INVISIBLE or GONE returns before its children are visited, so nothing
        // under it is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Pre-order and depth-first: a parent's text comes before its children's, as in " [a]
            // [b]", and empty texts add nothing.
            out.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
