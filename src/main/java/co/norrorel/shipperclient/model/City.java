/*
 * Holds a service city, built from a JSON object by fromJson or rebuilt from a Parcel so it can be
 * passed between Android components. writeToParcel and the Parcel constructor must keep the same
 * field order, since a Parcel carries no field names; CREATOR hands reading to CityCreator, which
 * calls the protected constructor.
 */
package co.norrorel.shipperclient.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * A city the service runs in; cityCode is the numeric AMap city code as text.
 */
public class City implements Parcelable {
    private int id;
    private String cityCode;
    private String cityName;
    /**
     * Kept as the int the server sends rather than a boolean.
     */
    private int isEnable;
    /**
     * Both times stay as the received text; nothing here parses them.
     */
    private String createTime;
    private String updateTime;

    public City() {
    }

    /**
     * Missing numbers become 0 and missing strings become empty strings.
     */
    public static City fromJson(JSONObject jsonObject) {
        City city = new City();
        // optInt also coerces a number sent as text, so "12" and 12 both give 12.
        city.id = jsonObject.optInt("id");
        city.cityCode = jsonObject.optString("cityCode");
        city.cityName = jsonObject.optString("cityName");
        city.isEnable = jsonObject.optInt("isEnable");
        city.createTime = jsonObject.optString("createTime");
        city.updateTime = jsonObject.optString("updateTime");
        return city;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(int isEnable) {
        this.isEnable = isEnable;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Read back in City(Parcel) as int, string, string, int, string, string; a new field must
        // go at the same position in both methods or every later field is misread.
        dest.writeInt(this.id);
        dest.writeString(this.cityCode);
        dest.writeString(this.cityName);
        dest.writeInt(this.isEnable);
        dest.writeString(this.createTime);
        dest.writeString(this.updateTime);
    }

    protected City(Parcel in) {
        this.id = in.readInt();
        this.cityCode = in.readString();
        this.cityName = in.readString();
        this.isEnable = in.readInt();
        this.createTime = in.readString();
        this.updateTime = in.readString();
    }

    /**
     * A raw Creator, so createFromParcel returns Object and callers cast the result to City.
     */
    public static final Parcelable.Creator CREATOR = new CityCreator();
}
