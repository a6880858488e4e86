package co.norrorel.shipperclient;

import backend.BackendServer;
import butterknife.internal.DebouncingOnClickListener;
import co.norrorel.shipperclient.model.AdInfo;
import co.norrorel.shipperclient.utils.PrefsUtil;

import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part for the tests: starts the replacement server once per JVM on a free loopback
 * port and saves it as the app's server setting (the "Config" preferences that AppConfig reads,
 * as the sw#http#host#name command would), before App starts. Each test is a new process on a
 * device, so what the app and ButterKnife hold in static fields (the preferences of PrefsUtil
 * and AdInfo, the ad's showing flag, the click debouncer) starts afresh.
 */
public class TestApp extends App {
    static BackendServer server;

    @Override
    public void onCreate() {
        // The static server is started only on the first onCreate in the JVM. Later tests reuse it
        // and its in-memory state, which is why each test logs in with its own phone number.
        if (server == null) {
            // Port 0 lets the OS choose a free port. getPort reports the bound one.
            server = new BackendServer(0);
            try {
                server.start();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        // The statics are cleared before super.onCreate, so App rebuilds them for this test's
        // context.
        ReflectionHelpers.setStaticField(PrefsUtil.class, "prefs", null);
        ReflectionHelpers.setStaticField(PrefsUtil.class, "editor", null);
        for (String field : new String[] {"adPrefs", "adPrefsEditor", "timerPrefs", "timerPrefsEditor"}) {
            ReflectionHelpers.setStaticField(AdInfo.class, field, null);
        }
        AdInfo.showing = false;
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // commit writes synchronously, so the host is stored before App reads it in
        // super.onCreate.
        getSharedPreferences("Config", MODE_PRIVATE).edit()
                .putString("key.protocol", "http")
                .putString("key.host", "127.0.0.1:" + server.getPort())
                .commit();
        super.onCreate();
    }
}
