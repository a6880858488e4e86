/*
 * Holds one driver's profile, filled either from a server JSON object by fromJson or from a Parcel
 * by the protected constructor. writeToParcel writes it back out so it can travel between Android
 * components. The JSON path tolerates missing keys, while the Parcel path depends on writeToParcel
 * and the Parcel constructor sharing one field order.
 */
package co.norrorel.shipperclient.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * A driver's details, shown on an order and on the driver page.
 */
public class DriverDetail implements Parcelable {
    private int driverId;
    private String name;
    private String phone;
    private String headImageUrl;
    private String licenseNumber;
    private int orderCount;
    private double score;
    private String commonLocation;
    private String label;

    public DriverDetail() {
    }

    /**
     * Missing numbers become 0 and missing strings become empty strings.
     */
    public static DriverDetail fromJson(JSONObject jsonObject) {
        DriverDetail driver = new DriverDetail();
        driver.driverId = jsonObject.optInt("driverId");
        driver.name = jsonObject.optString("name");
        driver.phone = jsonObject.optString("phone");
        driver.headImageUrl = jsonObject.optString("headImageUrl");
        driver.licenseNumber = jsonObject.optString("licenseNumber");
        driver.orderCount = jsonObject.optInt("orderCount");
        // The default of 0 is given because org.json's one-argument optDouble yields NaN for a
        // missing or non-numeric key; here a missing score reads as 0.0 instead.
        driver.score = jsonObject.optDouble("score", 0);
        driver.commonLocation = jsonObject.optString("commonLocation");
        driver.label = jsonObject.optString("label");
        return driver;
    }

    public int getDriverId() {
        return driverId;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public String getLicenseNumber() {
        return licenseNumber;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public double getScore() {
        return score;
    }

    public String getCommonLocation() {
        return commonLocation;
    }

    /**
     * The driver's tags, joined with commas.
     */
    public String getLabel() {
        return label;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel stores values by position without keys, so these nine writes must stay in step
        // with the reads in DriverDetail(Parcel). Adding a write here without the matching read
        // there shifts every later value.
        dest.writeInt(this.driverId);
        dest.writeString(this.name);
        dest.writeString(this.phone);
        dest.writeString(this.headImageUrl);
        dest.writeString(this.licenseNumber);
        dest.writeInt(this.orderCount);
        dest.writeDouble(this.score);
        dest.writeString(this.commonLocation);
        dest.writeString(this.label);
    }

    /**
     * Called by DriverDetailCreator.createItem; it reads the nine values in the same order and
     * with the same types that writeToParcel wrote them.
     */
    protected DriverDetail(Parcel in) {
        this.driverId = in.readInt();
        this.name = in.readString();
        this.phone = in.readString();
        this.headImageUrl = in.readString();
        this.licenseNumber = in.readString();
        this.orderCount = in.readInt();
        this.score = in.readDouble();
        this.commonLocation = in.readString();
        this.label = in.readString();
    }

    /**
     * Android looks up a public static field named CREATOR to rebuild parcelled objects, so this
     * field's name and modifiers have to stay as they are.
     */
    public static final Parcelable.Creator CREATOR = new DriverDetailCreator();
}
