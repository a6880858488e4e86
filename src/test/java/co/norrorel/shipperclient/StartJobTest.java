/*
 * Checks the first screens. With all five permissions granted, the splash finishes within three
 * seconds and starts MainPageActivity. Its title shows 北京市, and its vehicle list comes from the
 * server in a fixed order. A denied permission instead gets the splash to show a message dialog.
 * Both tests read private fields of the activities by reflection, so renaming those fields breaks
 * them.
 */
package co.norrorel.shipperclient;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.Adapter;

import co.norrorel.shipperclient.model.Vehicle;
import co.norrorel.shipperclient.views.activities.SplashActivity;
import co.norrorel.shipperclient.views.module.mainpage.MainPageActivity;
import co.norrorel.shipperclient.views.views.NavigationBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartJobTest extends ShipperTestBase {

    /**
     * The order matters: aDeniedPermissionShowsTheDialog pairs these with its results by position.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    @Test
    public void splashOpensTheMainPageWithTheLocatedCityAndItsVehicles() {
        // Granted on the application before the splash is built, so the splash finds them held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Three seconds of clock are enough for the splash to hand off; a shorter advance would
        // make the isFinishing check fail.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());
        final Activity main = startedActivity(splash);
        assertTrue(main instanceof MainPageActivity);

        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // vehicleAdapter fills only after the server answers on another thread, so the
                // test polls instead of asserting at once.
                Adapter vehicles = ReflectionHelpers.getField(main, "vehicleAdapter");
                return vehicles.getCount() > 0;
            }
        });
        NavigationBar bar = ReflectionHelpers.getField(main, "navigationBar");
        // centerButton is read directly from the bar; the city name is expected to be 北京市.
        assertEquals("北京市", bar.centerButton.getText().toString());
        Adapter vehicles = ReflectionHelpers.getField(main, "vehicleAdapter");
        // List equality is order-sensitive, so the adapter must keep the server's order as well as
        // the names.
        assertEquals(java.util.Arrays.asList("三轮车", "小面包车", "金杯", "依维柯", "厢式货车", "小型平板"),
                vehicleNames(vehicles));
    }

    @Test
    public void aDeniedPermissionShowsTheDialog() {
        // No permissions are granted here, and the result is delivered by calling the callback
        // directly, without the system's permission flow.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The second entry, paired with ACCESS_COARSE_LOCATION, is the only denied one; one denial
        // is enough to show the dialog.
        int[] results = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        splash.onRequestPermissionsResult(1051, PERMISSIONS, results);
        // The cast assumes the support library's AlertDialog; any other dialog type fails with
        // ClassCastException.
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("您拒绝了示例物流的权限请求，应用将无法正常工作",
                ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    /**
     * Reads each item's name in adapter order; the cast assumes every item is a Vehicle.
     */
    private static java.util.List<String> vehicleNames(Adapter adapter) {
        java.util.List<String> names = new java.util.ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((Vehicle) adapter.getItem(i)).getVehicleName());
        }
        return names;
    }
}
