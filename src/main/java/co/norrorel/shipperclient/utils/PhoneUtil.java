/*
 * Phone helpers that all go through the application context: dialing, network state from
 * ConnectivityManager, and the mock-location setting.
 */
package co.norrorel.shipperclient.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;

import co.norrorel.shipperclient.App;

public class PhoneUtil {

    /**
     * Opens the dialer with the number filled in.
     */
    public static void call(String phone) {
        // ACTION_DIAL only opens the dialer with the number. NEW_TASK is needed because the
        // application context, not an activity, starts it.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getApplication().startActivity(intent);
    }

    private static NetworkInfo getActiveNetwork() {
        ConnectivityManager manager = (ConnectivityManager) App.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns null when no network is active, and every caller below checks for that.
        return manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = getActiveNetwork();
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected() {
        NetworkInfo info = getActiveNetwork();
        // The wifi and mobile tests both require isConnected, so a network that is still
        // connecting counts as neither.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobileConnected() {
        NetworkInfo info = getActiveNetwork();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * Whether the developer option that lets apps feed mock locations is on.
     */
    public static boolean isMockLocationEnabled() {
        String value = Settings.Secure.getString(App.getApplication().getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION);
        // A missing setting counts as off, and any value other than "0" counts as on.
        return value != null && !"0".equals(value);
    }
}
