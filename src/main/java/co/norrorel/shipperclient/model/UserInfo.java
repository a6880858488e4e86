/*
 * Holds the user's id, phone and invite code, filled from JSON by fromJson and passed between
 * components as a Parcelable whose write and read orders must match.
 */
package co.norrorel.shipperclient.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * The account part of the user profile: id, phone and the invite code the user shares.
 */
public class UserInfo implements Parcelable {
    private int id;
    private String phone;
    private String inviteCode;

    public UserInfo() {
    }

    /**
     * Missing fields become 0 or empty strings.
     */
    public static UserInfo fromJson(JSONObject jsonObject) {
        UserInfo userInfo = new UserInfo();
        // optInt returns 0 when "id" is missing, so an id of 0 can mean no id was sent.
        userInfo.id = jsonObject.optInt("id");
        userInfo.phone = jsonObject.optString("phone");
        userInfo.inviteCode = jsonObject.optString("inviteCode");
        return userInfo;
    }

    public int getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes id, phone, inviteCode; the Parcel constructor reads them back in this same order,
        // so adding a field means changing both.
        dest.writeInt(this.id);
        dest.writeString(this.phone);
        dest.writeString(this.inviteCode);
    }

    protected UserInfo(Parcel in) {
        this.id = in.readInt();
        this.phone = in.readString();
        this.inviteCode = in.readString();
    }

    /**
     * Android finds this creator by the field name CREATOR when unparcelling a UserInfo.
     */
    public static final Parcelable.Creator CREATOR = new UserInfoCreator();
}
