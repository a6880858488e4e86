/*
 * Holds fixed client values: service phone, platform name and code, QQ app id, default count.
 */
package co.norrorel.shipperclient.constant;

public class AppConstants {

    public static String servicePhone = "4000000000";
    public static String platform = "Android";
    public static int platformCode = 2;
    public static String qqAppId = "YOUR_QQ_APP_ID";
    public static int defaultCount = 0;

}
