package co.norrorel.shipperclient.model;

import org.json.JSONObject;

/**
 * A driver who grabbed an order, as listed for the shipper to choose from. distance is in metres
 * (negative when unknown); label is a comma-separated list.
 */
public class Driver {
    private int driverId;
    private String name;
    private String headImageUrl;
    private double distance;
    private String driverScore;
    private int orderCount;
    private String vehicleType;
    private boolean greenSign;
    private String label;

    public Driver() {
    }

    /**
     * A missing distance becomes -1 and a missing score "0"; driverScore and vehicleType are
     * kept as text.
     */
    public static Driver fromJson(JSONObject jsonObject) {
        Driver driver = new Driver();
        driver.driverId = jsonObject.optInt("driverId");
        driver.name = jsonObject.optString("name");
        driver.headImageUrl = jsonObject.optString("headImageUrl");
        // The -1 default keeps "unknown" apart from a real distance of 0 metres. A negative value
        // means no distance came back.
        driver.distance = jsonObject.optDouble("distance", -1);
        // Read as text, so a numeric score such as 4.5 arrives as "4.5" and is not rounded here.
        driver.driverScore = jsonObject.optString("driverScore", "0");
        driver.orderCount = jsonObject.optInt("orderCount");
        driver.vehicleType = jsonObject.optString("vehicleType");
        // Only a JSON true or the text "true" gives true. A numeric 1 reads as false.
        driver.greenSign = jsonObject.optBoolean("greenSign");
        driver.label = jsonObject.optString("label");
        return driver;
    }

    public int getDriverId() {
        return driverId;
    }

    public String getName() {
        return name;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public double getDistance() {
        return distance;
    }

    public String getDriverScore() {
        return driverScore;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public boolean isGreenSign() {
        return greenSign;
    }

    public String getLabel() {
        return label;
    }
}
