/*
 * Holds a user's account summary: nested user and customer records, order and ticket counts, role,
 * share URL, account limit, and enterprise name and logo. fromJson builds it from a JSON object
 * and hands the two nested objects to their own parsers. Parcel support writes and reads the
 * fields in one matched order.
 */
package co.norrorel.shipperclient.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class UserProfile implements Parcelable {

    private Customer userInfoDetail;
    private UserInfo userInfo;
    private int orderCount;
    private int ticketCount;
    private int role;
    private String shareUrl;
    private double accountLimit;
    private String enterpriseLogo;
    private String enterpriseName;
    public static final Creator CREATOR = new UserProfileCreator();

    public UserProfile() {
    }

    protected UserProfile(Parcel in) {
        // Reads the nested parcelables with their own class loaders, then the ints, the double and
        // the strings, in the exact order writeToParcel uses; accountLimit comes before shareUrl
        // on both sides.
        userInfoDetail = in.readParcelable(Customer.class.getClassLoader());
        userInfo = in.readParcelable(UserInfo.class.getClassLoader());
        orderCount = in.readInt();
        ticketCount = in.readInt();
        role = in.readInt();
        accountLimit = in.readDouble();
        shareUrl = in.readString();
        enterpriseLogo = in.readString();
        enterpriseName = in.readString();
    }

    public static UserProfile fromJson(JSONObject jsonObject) throws JSONException {
        UserProfile userProfile = new UserProfile();
        // optJSONObject yields null when userInfo is absent or not an object, and that null goes
        // straight to UserInfo.fromJson.
        userProfile.setUserInfo(UserInfo.fromJson(jsonObject.optJSONObject("userInfo")));
        // getJSONObject throws JSONException when userInfoDetail is missing, so this key is
        // required while every other key is optional.
        userProfile.setUserInfoDetail(Customer.fromJson(jsonObject.getJSONObject("userInfoDetail")));
        userProfile.setTicketCount(jsonObject.optInt("ticketCount"));
        userProfile.setOrderCount(jsonObject.optInt("orderCount"));
        userProfile.setRole(jsonObject.optInt("role"));
        userProfile.setShareUrl(jsonObject.optString("shareUrl"));
        // A missing accountLimit becomes NaN through optDouble; missing counts and role become 0,
        // and missing strings become "".
        userProfile.setAccountLimit(jsonObject.optDouble("accountLimit"));
        userProfile.setEnterpriseLogo(jsonObject.optString("enterpriseLogo"));
        userProfile.setEnterpriseName(jsonObject.optString("enterpriseName"));
        return userProfile;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setAccountLimit(double accountLimit) {
        this.accountLimit = accountLimit;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setUserInfoDetail(Customer userInfoDetail) {
        this.userInfoDetail = userInfoDetail;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public Customer getUserInfoDetail() {
        return userInfoDetail;
    }

    public void setTicketCount(int ticketCount) {
        this.ticketCount = ticketCount;
    }

    public void setEnterpriseLogo(String enterpriseLogo) {
        this.enterpriseLogo = enterpriseLogo;
    }

    public int getRole() {
        return role;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public int getTicketCount() {
        return ticketCount;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public double getAccountLimit() {
        return accountLimit;
    }

    public String getEnterpriseLogo() {
        return enterpriseLogo;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nested objects are written with the caller's flags, and the constructor reads them back
        // with the Customer and UserInfo class loaders.
        dest.writeParcelable(userInfoDetail, flags);
        dest.writeParcelable(userInfo, flags);
        dest.writeInt(orderCount);
        dest.writeInt(ticketCount);
        dest.writeInt(role);
        dest.writeDouble(accountLimit);
        dest.writeString(shareUrl);
        dest.writeString(enterpriseLogo);
        dest.writeString(enterpriseName);
    }
}
