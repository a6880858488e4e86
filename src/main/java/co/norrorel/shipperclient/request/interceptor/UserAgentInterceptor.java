/*
 * Sets a User-Agent header on each request. The value is built once and cached in a static field;
 * it holds the version name and code, ShipperPrefs.getShipperId(), OS release, device model and
 * device id, AppConfig.clientType, the channel, the carrier and the network state. getUserAgent
 * and clearCache are synchronized on the class, so after a clear the next request rebuilds the
 * value. If building throws, the fallback string is cached instead until the cache is cleared.
 */
package co.norrorel.shipperclient.request.interceptor;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import co.norrorel.shipperclient.App;
import co.norrorel.shipperclient.constant.AppConfig;
import co.norrorel.shipperclient.constant.ShipperPrefs;
import co.norrorel.shipperclient.utils.PhoneUtil;

import java.io.IOException;
import java.net.URLEncoder;

public class UserAgentInterceptor implements Interceptor {

    /**
     * Null or empty means the value has not been built yet.
     */
    private static String cachedUserAgent = null;

    public static synchronized void clearCache() {
        cachedUserAgent = null;
    }
    public static synchronized String getUserAgent() {
        if (TextUtils.isEmpty(cachedUserAgent)) {
            String ua;
            try {
                TelephonyManager manager = (TelephonyManager) App.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
                String versionCode = String.valueOf(App.getVersionCode());
                String versionName = App.getVersionName();
                String deviceModel = Build.MODEL == null ? "-" : Build.MODEL;
                String systemVersion = Build.VERSION.RELEASE == null ? "-" : Build.VERSION.RELEASE;
                String carrierName = TextUtils.isEmpty(manager.getNetworkOperatorName()) ? "-" : manager.getNetworkOperatorName();
                // Three Chinese carrier names become two-letter codes. Any other name is
                // URL-encoded, so non-ASCII characters turn into percent escapes that fit in a
                // header value.
                if (carrierName.contains("联通")) {
                    carrierName = "CU";
                } else if (carrierName.contains("移动")) {
                    carrierName = "CM";
                } else if (carrierName.contains("电信")) {
                    carrierName = "CT";
                } else {
                    carrierName = URLEncoder.encode(carrierName, "UTF-8");
                }
                String imei = manager.getDeviceId();

                // With version name 2.1, code 21, Wi-Fi connected and mobile data off, the string
                // starts ShipperClient/2.1(21) and ends (w1 m0).
                ua = "ShipperClient/"
                        + versionName
                        + "(" + versionCode + ")"
                        + " u/(" + ShipperPrefs.getShipperId() + ")"
                        + " android/" + systemVersion
                        + "(" + deviceModel + " " + imei + ")"
                        + " d" + "0"
                        + "t" + AppConfig.clientType + "/" + App.getChannel()
                        + " no/" + carrierName
                        + "(w" + (PhoneUtil.isWifiConnected() ? 1 : 0) + " m" + (PhoneUtil.isMobileConnected() ? 1 : 0) + ")";
            } catch (Exception e) {
                String defaultUserAgent = "" ;
                if (TextUtils.isEmpty(defaultUserAgent)) {
                    ua = "unknown";
                } else {
                    ua = defaultUserAgent;
                }
            }
            cachedUserAgent = ua;
        }
        return cachedUserAgent;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // header() replaces any User-Agent already on the request instead of adding a second one.
        return chain.proceed(request.newBuilder().header("User-Agent", getUserAgent()).build());
    }

}
