/*
 * Holds the user's profile, read from a JSON object by fromJson and passed between components
 * through a Parcel. fromJson fills all twelve fields, with 0 or an empty string for a missing key,
 * and setters allow changing any field afterwards. The Parcel form writes the twelve fields in
 * declaration order, so writeToParcel and the Parcel constructor must change together; CREATOR
 * hands reading to CustomerCreator.
 */
package co.norrorel.shipperclient.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * The user's own profile (userInfoDetail). lntAndLgt is "lng,lat"; userId is also the push alias
 * id.
 */
public class Customer implements Parcelable {
    /**
     * Read from its own key "id", a separate value from userId, which is the one to use when the
     * user's id is needed.
     */
    private int id;
    private int userId;
    private String name;
    /**
     * Kept as the received text; no values are checked here.
     */
    private String gender;
    private String headImageUrl;
    /**
     * 0 when the key is missing, so a stored 0 cannot be told apart from an unknown age.
     */
    private int age;
    private String phone;
    private String company;
    private String industry;
    private String addressSummary;
    private String addressDetail;
    /**
     * The JSON key in fromJson is spelled "lntAndLgt"; it must match the incoming key exactly or
     * the field reads as an empty string.
     */
    private String lntAndLgt;

    public Customer() {
    }

    /**
     * Missing numbers become 0 and missing strings become empty strings.
     */
    public static Customer fromJson(JSONObject jsonObject) {
        Customer customer = new Customer();
        customer.id = jsonObject.optInt("id");
        // optInt coerces a numeric string, so "1001" and 1001 both give 1001, while a non-numeric
        // value gives 0.
        customer.userId = jsonObject.optInt("userId");
        customer.name = jsonObject.optString("name");
        customer.gender = jsonObject.optString("gender");
        customer.headImageUrl = jsonObject.optString("headImageUrl");
        customer.age = jsonObject.optInt("age");
        customer.phone = jsonObject.optString("phone");
        customer.company = jsonObject.optString("company");
        customer.industry = jsonObject.optString("industry");
        customer.addressSummary = jsonObject.optString("addressSummary");
        customer.addressDetail = jsonObject.optString("addressDetail");
        customer.lntAndLgt = jsonObject.optString("lntAndLgt");
        return customer;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getAddressSummary() {
        return addressSummary;
    }

    public void setAddressSummary(String addressSummary) {
        this.addressSummary = addressSummary;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public String getLntAndLgt() {
        return lntAndLgt;
    }

    public void setLntAndLgt(String lntAndLgt) {
        this.lntAndLgt = lntAndLgt;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Ints and strings are interleaved: int, int, three strings, int, six strings. Reading a
        // string where an int was written misaligns every later field, so a new field goes at the
        // same place here and in Customer(Parcel).
        dest.writeInt(this.id);
        dest.writeInt(this.userId);
        dest.writeString(this.name);
        dest.writeString(this.gender);
        dest.writeString(this.headImageUrl);
        dest.writeInt(this.age);
        dest.writeString(this.phone);
        dest.writeString(this.company);
        dest.writeString(this.industry);
        dest.writeString(this.addressSummary);
        dest.writeString(this.addressDetail);
        dest.writeString(this.lntAndLgt);
    }

    /**
     * Reads in exactly the order writeToParcel wrote, so the two lists must stay identical.
     */
    protected Customer(Parcel in) {
        this.id = in.readInt();
        this.userId = in.readInt();
        this.name = in.readString();
        this.gender = in.readString();
        this.headImageUrl = in.readString();
        this.age = in.readInt();
        this.phone = in.readString();
        this.company = in.readString();
        this.industry = in.readString();
        this.addressSummary = in.readString();
        this.addressDetail = in.readString();
        this.lntAndLgt = in.readString();
    }

    /**
     * A raw Creator, so createFromParcel returns Object and callers cast the result to Customer.
     */
    public static final Parcelable.Creator CREATOR = new CustomerCreator();
}
