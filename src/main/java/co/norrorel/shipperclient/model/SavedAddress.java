/*
 * Holds one saved address as built by fromJson from a server JSON object. Its fields are private
 * with getters only, so they are set only by fromJson. Unlike the order models, it does not
 * implement Parcelable.
 */
package co.norrorel.shipperclient.model;

import org.json.JSONObject;

/**
 * A saved address of the user. lngLat is "lng,lat"; summary is the list title and messager the
 * contact shown under it.
 */
public class SavedAddress {
    private int id;
    private String lngLat;
    private String address;
    private String addressDetail;
    private String name;
    private String phone;
    private String summary;
    private String messager;

    public SavedAddress() {
    }

    /**
     * Missing numbers become 0 and missing strings become empty strings.
     */
    public static SavedAddress fromJson(JSONObject jsonObject) {
        // Each opt call tolerates a missing key, so no missing key makes fromJson throw. An object
        // with no id yields id 0, and any missing text field becomes an empty string.
        SavedAddress record = new SavedAddress();
        record.id = jsonObject.optInt("id");
        record.lngLat = jsonObject.optString("lngLat");
        record.address = jsonObject.optString("address");
        record.addressDetail = jsonObject.optString("addressDetail");
        record.name = jsonObject.optString("name");
        record.phone = jsonObject.optString("phone");
        record.summary = jsonObject.optString("summary");
        record.messager = jsonObject.optString("messager");
        return record;
    }

    public int getId() {
        return id;
    }

    public String getLngLat() {
        return lngLat;
    }

    public String getAddress() {
        return address;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getSummary() {
        return summary;
    }

    public String getMessager() {
        return messager;
    }
}
