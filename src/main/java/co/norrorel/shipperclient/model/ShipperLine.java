/*
 * Models a route with sender details, a consignee list and a fixed fee. fromJson reads it from
 * server JSON, toJson builds it back into JSON, and writeToParcel, the protected Parcel
 * constructor and ShipperLineCreator pass it between Android components. Setters and the live
 * consignee list let a caller fill in or change a route before toJson builds the request body.
 * fromJson throws JSONException when consignees is missing or not an array, and toJson relies on
 * Consignee.toJson for each entry.
 */
package co.norrorel.shipperclient.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A saved route: the sender and its consignees. shipperLngLat is "lng,lat"; id 0 is a route not
 * saved yet. userFixFee is the fixed price of a fixed route.
 */
public class ShipperLine implements Parcelable {
    private int id;
    private String lineName;
    private String cityCode;
    private String shipperName;
    private String shipperPhone;
    private String shipperAddress;
    private String shipperAddressDetail;
    private String shipperAddressOptional;
    private String shipperLngLat;
    /**
     * Read from JSON and carried through the Parcel, but there is no setter, so it changes only
     * through fromJson or the Parcel constructor.
     */
    private double userFixFee;
    private ArrayList<Consignee> consignees = new ArrayList<>();

    public ShipperLine() {
    }

    /**
     * consignees must be present; the other fields fall back to opt defaults.
     */
    public static ShipperLine fromJson(JSONObject jsonObject) throws JSONException {
        ShipperLine line = new ShipperLine();
        line.id = jsonObject.optInt("id");
        line.lineName = jsonObject.optString("lineName");
        line.cityCode = jsonObject.optString("cityCode");
        line.shipperName = jsonObject.optString("shipperName");
        line.shipperPhone = jsonObject.optString("shipperPhone");
        line.shipperAddress = jsonObject.optString("shipperAddress");
        line.shipperAddressDetail = jsonObject.optString("shipperAddressDetail");
        line.shipperAddressOptional = jsonObject.optString("shipperAddressOptional");
        line.shipperLngLat = jsonObject.optString("shipperLngLat");
        line.userFixFee = jsonObject.optDouble("userFixFee", 0);
        // Unlike the fields above, consignees uses getJSONArray. A missing or non-array value
        // therefore throws JSONException, and no ShipperLine is returned.
        JSONArray consignees = jsonObject.getJSONArray("consignees");
        // Consignees are added in array order, which toJson later reproduces.
        for (int i = 0; i < consignees.length(); i++) {
            line.consignees.add(Consignee.fromJson(consignees.getJSONObject(i)));
        }
        return line;
    }

    /**
     * The route as the save request sends it, with the same keys fromJson reads.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // put is used for id so the key is present even when its value is 0.
        jsonObject.put("id", id);
        // putOpt skips a null value, so a string field never set by fromJson or a setter is left
        // out of the JSON. The empty strings that fromJson produces for missing keys are still
        // sent, as empty strings.
        jsonObject.putOpt("lineName", lineName);
        jsonObject.putOpt("cityCode", cityCode);
        jsonObject.putOpt("shipperName", shipperName);
        jsonObject.putOpt("shipperPhone", shipperPhone);
        jsonObject.putOpt("shipperAddress", shipperAddress);
        jsonObject.putOpt("shipperAddressDetail", shipperAddressDetail);
        jsonObject.putOpt("shipperAddressOptional", shipperAddressOptional);
        jsonObject.putOpt("shipperLngLat", shipperLngLat);
        // The array is built fresh on each call from the current list, with each entry's toJson
        // run in list order, so it matches getConsignees().
        JSONArray array = new JSONArray();
        for (Consignee consignee : consignees) {
            array.put(consignee.toJson());
        }
        jsonObject.put("consignees", array);
        return jsonObject;
    }

    public int getId() {
        return id;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getShipperName() {
        return shipperName;
    }

    public void setShipperName(String shipperName) {
        this.shipperName = shipperName;
    }

    public String getShipperPhone() {
        return shipperPhone;
    }

    public void setShipperPhone(String shipperPhone) {
        this.shipperPhone = shipperPhone;
    }

    public String getShipperAddress() {
        return shipperAddress;
    }

    public void setShipperAddress(String shipperAddress) {
        this.shipperAddress = shipperAddress;
    }

    public String getShipperAddressDetail() {
        return shipperAddressDetail;
    }

    public void setShipperAddressDetail(String shipperAddressDetail) {
        this.shipperAddressDetail = shipperAddressDetail;
    }

    public String getShipperAddressOptional() {
        return shipperAddressOptional;
    }

    public void setShipperAddressOptional(String shipperAddressOptional) {
        this.shipperAddressOptional = shipperAddressOptional;
    }

    public String getShipperLngLat() {
        return shipperLngLat;
    }

    public void setShipperLngLat(String shipperLngLat) {
        this.shipperLngLat = shipperLngLat;
    }

    public double getUserFixFee() {
        return userFixFee;
    }

    public ArrayList<Consignee> getConsignees() {
        return consignees;
    }

    /**
     * Replaces the list reference itself. getConsignees returns this same live list, so later
     * edits to the passed list show up in toJson and writeToParcel.
     */
    public void setConsignees(ArrayList<Consignee> consignees) {
        this.consignees = consignees;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes eleven positional values, consignees last. The Parcel constructor below reads the
        // same sequence, so a field added here needs its read at the same position there.
        dest.writeInt(this.id);
        dest.writeString(this.lineName);
        dest.writeString(this.cityCode);
        dest.writeString(this.shipperName);
        dest.writeString(this.shipperPhone);
        dest.writeString(this.shipperAddress);
        dest.writeString(this.shipperAddressDetail);
        dest.writeString(this.shipperAddressOptional);
        dest.writeString(this.shipperLngLat);
        dest.writeDouble(this.userFixFee);
        dest.writeList(this.consignees);
    }

    protected ShipperLine(Parcel in) {
        this.id = in.readInt();
        this.lineName = in.readString();
        this.cityCode = in.readString();
        this.shipperName = in.readString();
        this.shipperPhone = in.readString();
        this.shipperAddress = in.readString();
        this.shipperAddressDetail = in.readString();
        this.shipperAddressOptional = in.readString();
        this.shipperLngLat = in.readString();
        this.userFixFee = in.readDouble();
        // readList appends into the list created by the field initialiser, so the list starts
        // empty.
        in.readList(this.consignees, Consignee.class.getClassLoader());
    }

    /**
     * Android looks up this public static CREATOR field when a ShipperLine is read from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = new ShipperLineCreator();
}
