package co.norrorel.shipperclient.request;

import co.norrorel.shipperclient.constant.AppConfig;

/**
 * Addresses on the app's server: the saved protocol and host (which may carry ":port") followed by
 * a path that starts with "/".
 */
public class UrlUtils {
    public static String buildApiUrl(String path) {
        return AppConfig.protocol + "://" + AppConfig.host + path;
    }

    public static String buildUrl(String path) {
        return buildApiUrl(path);
    }

    public static String getUrl(String path) {
        return buildApiUrl(path);
    }

    /**
     * Always plain http, whatever protocol the API uses.
     */
    public static String buildHttpUrl(String path) {
        return "http://" + AppConfig.host + path;
    }
}
