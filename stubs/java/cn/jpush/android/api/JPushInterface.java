/*
 * Stand-in for JPushInterface of the JPush Android SDK (cn.jpush.android.api), the client of the JPush push
 * service, which needs its native library and servers. Plain stand-in: init, debug mode and the activity calls
 * do nothing; setAliasAndTags/setAlias keep the alias, and setAlias answers its callback with 0 (success)
 * on the main looper, as the SDK does. The constants carry the SDK's values. A push reaches the app as the
 * broadcast the SDK would send: a test sends ACTION_MESSAGE_RECEIVED with EXTRA_MESSAGE to receivers.JPushReceiver.
 * Tests read the alias with getAliasForTest() (the stand-in's own, not the SDK's).
 */
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

public class JPushInterface {

    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";

    private static String alias;

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    /**
     * The tags are dropped here, unlike the SDK, which sets them with the alias.
     */
    public static void setAliasAndTags(Context context, String alias, Set<String> tags) {
        JPushInterface.alias = alias;
    }

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        JPushInterface.alias = alias;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new AliasResult(callback, alias));
        }
    }

    public static String getAliasForTest() {
        return alias;
    }

    private static class AliasResult implements Runnable {

        private final TagAliasCallback callback;
        private final String alias;

        AliasResult(TagAliasCallback callback, String alias) {
            this.callback = callback;
            this.alias = alias;
        }

        @Override
        public void run() {
            callback.gotResult(0, alias, null);
        }
    }
}
