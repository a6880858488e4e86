/*
 * Stand-in for AMapLocationClient of the AMap Location SDK (com.amap.api.location), which reads the device's
 * position. There is no device here, so it reports the fix written in its own settings file,
 * amap/location.properties on the classpath (stubs/resources/amap/location.properties): by default 北京市,
 * cityCode "010". As the SDK does, startLocation() hands the fix to the listener on the main looper, again every
 * interval unless the option asks for one location only; stopLocation() and onDestroy() stop it.
 * Tests change the fix with AMapLocationClient.setFixForTest(Properties): its keys (those of the settings file)
 * override the file's for every client; setFixForTest(null) goes back to the file's fix.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class AMapLocationClient {

    private static Properties fileFix;
    private static Properties testFix;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final FixDelivery delivery = new FixDelivery();
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    public AMapLocationClient(Context context) {
    }

    public static void setFixForTest(Properties fix) {
        testFix = fix;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        started = true;
        handler.removeCallbacks(delivery);
        handler.post(delivery);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(delivery);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private static synchronized Properties currentFix() {
        if (fileFix == null) {
            fileFix = new Properties();
            try (InputStream in = AMapLocationClient.class.getResourceAsStream("/amap/location.properties")) {
                fileFix.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new IllegalStateException("amap/location.properties unreadable", e);
            }
        }
        Properties fix = new Properties(fileFix);
        if (testFix != null) {
            fix.putAll(testFix);
        }
        return fix;
    }

    private class FixDelivery implements Runnable {
        @Override
        public void run() {
            if (option.onceLocation) {
                started = false;
            }
            if (listener != null) {
                listener.onLocationChanged(new AMapLocation(currentFix()));
            }
            // The listener may have stopped the client.
            if (started) {
                handler.postDelayed(this, option.interval);
            }
        }
    }
}
