/*
 * Chooses the server environment for the build flavor and lets a typed "sw#" command switch the
 * protocol, host and key prefix while the app runs. The static block runs once, when the class
 * loads. It sets envType, keyPrefix, host and the payment notify URLs from App.getFlavor(), forces
 * https, then lets values saved under "key.protocol", "key.host" and "key.prefix" override them.
 * handleSwitchCommand writes those same keys, so a switch is reapplied on the next class load, and
 * showServerInfo toasts the current values.
 */
package co.norrorel.shipperclient.constant;

import android.text.TextUtils;

import co.norrorel.shipperclient.App;
import co.norrorel.shipperclient.utils.PushNotifier;
import co.norrorel.shipperclient.utils.ToastUtil;

import net.nashlegend.anypref.AnyPref;
import net.nashlegend.anypref.annotations.PrefModel;

@PrefModel("Config")
public class AppConfig {
    /**
     * 当前域名
     */
    public static String host = "api.freight-app.example";
    /**
     * The static block always replaces this with "https", and a saved protocol may then override
     * that, so this initial value is never seen after class load.
     */
    public static String protocol = "http";
    /**
     * 1 for the dev flavor, 2 for alpha and 3 for any other flavor; testMode is derived from it.
     */
    public static int envType = 2;
    public static String alphaFlavor = "alpha";
    public static String devFlavor = "dev";
    public static String appFileName = "货运助手.apk";
    public static int timeoutMillis = 15000;
    public static boolean testMode = false;
    public static boolean verboseLog = false;
    /**
     * Prefix for environment-specific keys; a switch command stores its last part plus "_", so
     * "dev" becomes "dev_".
     */
    public static String keyPrefix = "online_";
    /**
     * Which of the apps this is (the shipper's); sent in the User-Agent.
     */
    public static String clientType = "shipper";

    public static String weixinNotifyUrl = "http://m.freight-app.example/tp/weixin/notify";
    public static String alipayNotifyUrl = "http://m.freight-app.example/tp/alipay/notify";
    /**
     * Whether the app may run while the device feeds mock locations.
     */
    public static boolean allowMockLocation = false;

    static {

        // The field initializers above run first, so every branch below overwrites the host,
        // keyPrefix and notify URLs they set.
        String flavor = App.getFlavor();
        if (alphaFlavor.equals(flavor)) {
            envType = 2;
            keyPrefix = "alpha_";
            host = "alpha.freight-app.example";
            weixinNotifyUrl = "http://alpha.freight-app.example/tp/weixin/notify";
            alipayNotifyUrl = "http://alpha.freight-app.example/tp/alipay/notify";
        } else if (devFlavor.equals(flavor)) {
            envType = 1;
            keyPrefix = "dev_";
            host = "dev.freight-app.example";
            weixinNotifyUrl = "http://alpha.freight-app.example/tp/weixin/notify";
            alipayNotifyUrl = "http://dev.freight-app.example/tp/alipay/notify";
        } else {
            envType = 3;
            keyPrefix = "online_";
            host = "api.freight-app.example";
            weixinNotifyUrl = "http://m.freight-app.example/tp/weixin/notify";
            alipayNotifyUrl = "http://m.freight-app.example/tp/alipay/notify";
        }
        // Set after the flavor branch and before the saved values are read, so a stored "http" can
        // still win.
        protocol = "https";
        // True for dev (1) and alpha (2), false only for the default branch (3).
        testMode = envType != 3;

        String savedProtocol = AnyPref.getPrefs(AppConfig.class).getString("key.protocol", "");
        // Only the two known schemes are accepted; a missing key reads as "" and leaves https in
        // place.
        if ("http".equals(savedProtocol) || "https".equals(savedProtocol)) {
            protocol = savedProtocol;
        }

        String savedHost = AnyPref.getPrefs(AppConfig.class).getString("key.host", "");
        if (!TextUtils.isEmpty(savedHost)) {
            host = savedHost;
        }

        String savedPrefix = AnyPref.getPrefs(AppConfig.class).getString("key.prefix", "");
        if (!TextUtils.isEmpty(savedPrefix)) {
            keyPrefix = savedPrefix;
        }

    }

    public static void showServerInfo() {
        ToastUtil.showShortText(protocol + "://" + host + "\n" + keyPrefix);
    }

    /**
     * 处理 "sw#..." 形式的切换命令
     *
     * @return 命令被处理时为 true
     */
    public static boolean handleSwitchCommand(String cmd) {
        // cmd is used directly, so it must be non-null. split("#") drops trailing empty parts, so
        // "sw#https#" yields two parts, just like "sw#https".
        if (cmd.startsWith("sw#")) {
            String[] parts = cmd.split("#");
            // Two parts, as in "sw#https", set only the protocol; any other second part falls
            // through and returns false.
            if (parts.length == 2) {
                //切换协议
                if ("http".equals(parts[1]) || "https".equals(parts[1])) {
                    protocol = parts[1];
                    // Only the protocol key is written; the stored host and prefix keep their
                    // values.
                    AnyPref.getPrefs(AppConfig.class).beginTransaction().putString("key.protocol", protocol).commit();
                    showServerInfo();
                    return true;
                }
            } else if (parts.length == 3) {
                //切换服务器和key前缀
                host = parts[1];
                // Three parts, as in "sw#dev.host#dev", give host "dev.host" and keyPrefix "dev_";
                // the protocol is left unchanged.
                keyPrefix = parts[2] + "_";
                // The push alias is cleared before the new host and prefix are stored and the app
                // restarts.
                PushNotifier.clearAlias();
                AnyPref.getPrefs(AppConfig.class).beginTransaction().putString("key.host", host)
                        .putString("key.prefix", keyPrefix).commit();
                showServerInfo();
                App.restart();
                return true;
            } else if (parts.length == 4) {
                // Four parts, as in "sw#http#h#p", set the protocol, host and keyPrefix "p_", but
                // only when the scheme is http or https; otherwise false is returned.
                if ("http".equals(parts[1]) || "https".equals(parts[1])) {
                    protocol = parts[1];
                    host = parts[2];
                    keyPrefix = parts[3] + "_";
                    PushNotifier.clearAlias();
                    AnyPref.getPrefs(AppConfig.class).beginTransaction().putString("key.protocol", protocol)
                            .putString("key.host", host)
                            .putString("key.prefix", keyPrefix).commit();
                    showServerInfo();
                    App.restart();
                    return true;
                }
            }
        }
        // Reached for commands without the "sw#" prefix, with any other part count, or with an
        // unknown scheme.
        return false;
    }
}
