/*
 * Holds one place: names, address parts, coordinates, a selection flag and a map-library PoiItem.
 * Coordinates and PoiItem fill each other lazily. getLatLon takes the point from the PoiItem when
 * none is set, and getPoiItem builds one from the id, point, address and city when none exists.
 * The string getters replace null with "" (poiId uses "0") and keep that value. Parceling writes
 * and reads the fields in one fixed order.
 */
package co.norrorel.shipperclient.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

public class Location implements Parcelable {
    private String poiId = "0";
    private int status = 0;
    private String name = "";
    private String detail = "";
    private String address = "";
    private String city = "";
    private String district = "";
    private LatLonPoint latLon;
    private boolean selected = false;
    private PoiItem poiItem;

    public Location() {
    }

    public String getDetail() {
        return detail;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setLatLon(LatLonPoint latLon) {
        this.latLon = latLon;
    }

    public void setPoiItem(PoiItem poiItem) {
        this.poiItem = poiItem;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getName() {
        if (name == null) {
            name = "";
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }


    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        if (address == null) {
            address = "";
        }
        return address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity() {
        if (city == null) {
            city = "";
        }
        return city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getDistrict() {
        if (district == null) {
            district = "";
        }
        return district;
    }

    public void parseLatLon(String raw) {
        // latLon字符串,格式为 lon,lat
        if (raw != null) {
            // A value such as "120.5,30.2" becomes latitude 30.2, longitude 120.5. Input without
            // exactly two parts leaves latLon unchanged, and a non-numeric part throws
            // NumberFormatException.
            String[] pros = raw.split(",");
            if (pros.length == 2) {
                this.latLon = new LatLonPoint(Double.valueOf(pros[1]), Double.valueOf(pros[0]));
            }
        }
    }

    public LatLonPoint getLatLon() {
        // A point set directly or parsed takes priority over the PoiItem's.
        if (latLon == null && poiItem != null) {
            latLon = poiItem.getLatLonPoint();
        }
        return latLon;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    public String getFullAddress() {
        // Reads the fields directly, not through the getters that replace null.
        return city + " " + district;
    }

    public PoiItem getPoiItem() {
        if (poiItem == null) {
            // Built from whatever latLon holds at this moment, so set or parse the coordinates
            // first; once cached, later changes to id, address or city are not reflected.
            poiItem = new PoiItem(poiId == null ? "0" : poiId, latLon, address, city);
        }
        return poiItem;
    }

    public String getPoiId() {
        // Treats both null and empty as "0", the same as the field's initial value.
        if (TextUtils.isEmpty(poiId)) {
            poiId = "0";
        }
        return poiId;
    }

    public boolean isSelected() {
        return selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.poiId);
        dest.writeInt(this.status);
        dest.writeString(this.name);
        dest.writeString(this.detail);
        dest.writeString(this.address);
        dest.writeString(this.city);
        dest.writeString(this.district);
        // The nested parcelables and the boolean byte must be read back in this same order by the
        // Parcel constructor.
        dest.writeParcelable(this.latLon, flags);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.poiItem, flags);
    }

    protected Location(Parcel in) {
        this.poiId = in.readString();
        this.status = in.readInt();
        this.name = in.readString();
        this.detail = in.readString();
        this.address = in.readString();
        this.city = in.readString();
        this.district = in.readString();
        this.latLon = in.readParcelable(LatLonPoint.class.getClassLoader());
        this.selected = in.readByte() != 0;
        this.poiItem = in.readParcelable(PoiItem.class.getClassLoader());
    }

    public static final Parcelable.Creator CREATOR = new LocationCreator();
}
