/*
 * Holds a drop-off place that moves three ways: read from JSON by fromJson, written back by
 * toJson, and sent between components through a Parcel. fromJson turns each missing key into an
 * empty string while toJson skips only nulls, so an object read from JSON writes all seven keys
 * back, some perhaps empty, whereas one made with the no-argument constructor writes only the
 * fields that were set. consigneeId has no setter, so it comes only from JSON or a Parcel.
 */
package co.norrorel.shipperclient.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A drop-off place of an order or a route, with the same keys as the orderConsignee elements the
 * order form sends. lngAndLat is "lng,lat".
 */
public class Consignee implements Parcelable {
    private String consigneeId;
    private String consignee;
    private String consigneePhone;
    private String consigneeAddress;
    private String addressDetail;
    private String addressOptional;
    /**
     * Kept as one text; the class never splits it or checks its format.
     */
    private String lngAndLat;

    public Consignee() {
    }

    /**
     * Missing strings become empty strings.
     */
    public static Consignee fromJson(JSONObject jsonObject) {
        Consignee item = new Consignee();
        // optString also turns a non-string value into text, so a numeric id 42 reads as "42".
        item.consigneeId = jsonObject.optString("consigneeId");
        item.consignee = jsonObject.optString("consignee");
        item.consigneePhone = jsonObject.optString("consigneePhone");
        item.consigneeAddress = jsonObject.optString("consigneeAddress");
        item.addressDetail = jsonObject.optString("addressDetail");
        item.addressOptional = jsonObject.optString("addressOptional");
        item.lngAndLat = jsonObject.optString("lngAndLat");
        return item;
    }

    /**
     * Null fields are left out.
     */
    public JSONObject toJson() throws JSONException {
        // For a new Consignee() with only setConsignee("A") called, the result is
        // {"consignee":"A"}, since putOpt adds nothing for a null value.
        JSONObject jsonObject = new JSONObject();
        jsonObject.putOpt("consigneeId", consigneeId);
        jsonObject.putOpt("consignee", consignee);
        jsonObject.putOpt("consigneePhone", consigneePhone);
        jsonObject.putOpt("consigneeAddress", consigneeAddress);
        jsonObject.putOpt("addressDetail", addressDetail);
        jsonObject.putOpt("addressOptional", addressOptional);
        jsonObject.putOpt("lngAndLat", lngAndLat);
        return jsonObject;
    }

    public String getConsigneeId() {
        return consigneeId;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getConsigneePhone() {
        return consigneePhone;
    }

    public void setConsigneePhone(String consigneePhone) {
        this.consigneePhone = consigneePhone;
    }

    public String getConsigneeAddress() {
        return consigneeAddress;
    }

    public void setConsigneeAddress(String consigneeAddress) {
        this.consigneeAddress = consigneeAddress;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public String getAddressOptional() {
        return addressOptional;
    }

    public void setAddressOptional(String addressOptional) {
        this.addressOptional = addressOptional;
    }

    public String getLngAndLat() {
        return lngAndLat;
    }

    public void setLngAndLat(String lngAndLat) {
        this.lngAndLat = lngAndLat;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Seven strings, read back in the same order by Consignee(Parcel); writeString accepts
        // null, so unset fields come back as null.
        dest.writeString(this.consigneeId);
        dest.writeString(this.consignee);
        dest.writeString(this.consigneePhone);
        dest.writeString(this.consigneeAddress);
        dest.writeString(this.addressDetail);
        dest.writeString(this.addressOptional);
        dest.writeString(this.lngAndLat);
    }

    protected Consignee(Parcel in) {
        this.consigneeId = in.readString();
        this.consignee = in.readString();
        this.consigneePhone = in.readString();
        this.consigneeAddress = in.readString();
        this.addressDetail = in.readString();
        this.addressOptional = in.readString();
        this.lngAndLat = in.readString();
    }

    /**
     * A raw Creator, so createFromParcel returns Object and callers cast the result to Consignee.
     */
    public static final Parcelable.Creator CREATOR = new ConsigneeCreator();
}
