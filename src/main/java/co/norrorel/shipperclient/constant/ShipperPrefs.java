package co.norrorel.shipperclient.constant;

import android.support.annotation.NonNull;

import co.norrorel.shipperclient.model.Customer;
import co.norrorel.shipperclient.model.UserProfile;
import co.norrorel.shipperclient.utils.PrefsUtil;
import co.norrorel.shipperclient.utils.PushNotifier;
import co.norrorel.shipperclient.utils.TextUtil;

import net.nashlegend.anypref.a_2;
import net.nashlegend.anypref.c_2;

/**
 * Shipper session data; most fields go through PrefsUtil, while the profile lives in its own
 * "key.shipper.userinfodetail" store.
 */
public class ShipperPrefs {

    /**
     * shipper image
     */

    public static String getShipperImage() {
        return PrefsUtil.getString2("key.shipper.image", "");
    }

    public static void setShipperImage(@NonNull String image) {
        PrefsUtil.putString2("key.shipper.image", image);
    }


    public static int getShipperRole() {
        // Role defaults to 1 when nothing has been saved.
        return PrefsUtil.getInt2("key.shipper.role", 1);
    }

    public static void setShipperRole(int role) {
        PrefsUtil.putInt2("key.shipper.role", role);
    }

    /**
     * save login result
     * @param userProfile result
     */
    public static void saveLoginResult(UserProfile userProfile) {
        // Saves the role first, then the customer record that getUserInfoDetail reads back.
        setShipperRole(userProfile.getRole());
        saveUserInfoDetail(userProfile.getCustomer());
    }

    public static void saveUserInfoDetail(Customer userInfoDetail) {
        // The "isSavedUserProfile" flag is written with the fields so isUserProfileSaved reports
        // true after this call.
        a_2.a("key.shipper.userinfodetail").d()
                .b("isSavedUserProfile", true)
                .b("id", userInfoDetail.getId())
                .b("userId", userInfoDetail.getUserId())
                .b("name", userInfoDetail.getName())
                .b("gender", userInfoDetail.getGender())
                .b("headImageUrl", userInfoDetail.getHeadImageUrl())
                .b("age", userInfoDetail.getAge())
                .b("phone", userInfoDetail.getPhone())
                .b("company", userInfoDetail.getCompany())
                .b("industry", userInfoDetail.getIndustry())
                .b("addressSummary", userInfoDetail.getAddressSummary())
                .b("addressDetail", userInfoDetail.getAddressDetail())
                .b("lntAndLgt", userInfoDetail.getLntAndLgt())
                .c();
    }

    public static String getShipperEnterprise() {
        return PrefsUtil.getString2("key.shipper.enterprise", "");
    }

    public static void setShipperEnterprise(@NonNull String enterprise) {
        PrefsUtil.putString2("key.shipper.enterprise", enterprise);
    }

    public static String getShipperId() {
        return PrefsUtil.getString2("key.shipper.id", "");
    }

    public static void setShipperId(String id) {
        PrefsUtil.putString2("key.shipper.id", id);
    }


    public static String getShipperToken() {
        return PrefsUtil.getString2("key.shipper.token", "");
    }

    public static void setShipperToken(String token) {
        PrefsUtil.putString2("key.shipper.token", token);
    }

    public static String getShipperPhone() {
        return PrefsUtil.getString2("key.shipper.phone", "");
    }

    public static void setShipperPhone(String phone) {
        PrefsUtil.putString2("key.shipper.phone", phone);
    }

    public static String getShipperInviteCode() {
        return PrefsUtil.getString2("key.shipper.invite.code", "");
    }

    public static void setShipperInviteCode(@NonNull String inviteCode) {
        PrefsUtil.putString2("key.shipper.invite.code", inviteCode);
    }

    /**
     * Get share url
     *
     * @return share url
     */
    public static String getShipperShareUrl() {
        return PrefsUtil.getString2("key.shipper.shareurl", "");
    }

    /**
     * Set share url
     *
     * @param url share url
     */
    public static void setShipperShareUrl(String url) {
        PrefsUtil.putString2("key.shipper.shareurl", url);
    }

    public static boolean isUserProfileSaved() {
        return a_2.a("key.shipper.userinfodetail").a("isSavedUserProfile", false);
    }

    /**
     * Missing fields come back as 0 or empty strings, so check isUserProfileSaved to tell a stored
     * profile from defaults.
     */
    public static Customer getUserInfoDetail() {
        c_2 store = a_2.a("key.shipper.userinfodetail");
        Customer customer = new Customer();
        customer.setId(store.a("id", 0));
        customer.setUserId(store.a("userId", 0));
        customer.setName(store.a("name", ""));
        customer.setGender(store.a("gender", ""));
        customer.setHeadImageUrl(store.a("headImageUrl", ""));
        customer.setAge(store.a("age", 0));
        customer.setPhone(store.a("phone", ""));
        customer.setCompany(store.a("company", ""));
        customer.setIndustry(store.a("industry", ""));
        customer.setAddressSummary(store.a("addressSummary", ""));
        customer.setAddressDetail(store.a("addressDetail", ""));
        customer.setLntAndLgt(store.a("lntAndLgt", ""));
        return customer;
    }

    public static void clearUserInfoDetail() {
        // Clears the profile store, then explicitly records the flag as false.
        a_2.a("key.shipper.userinfodetail").a();
        a_2.a("key.shipper.userinfodetail").b("isSavedUserProfile", false);
    }

    public static boolean isLoggedIn() {
        // Login state depends only on a non-empty token; a stored profile alone does not count.
        return !TextUtil.isEmpty(ShipperPrefs.getShipperToken());
    }

    public static void logout() {
        // Clears the PrefsUtil values, then the separate profile store, then the push alias; the
        // profile store is cleared by its own call.
        PrefsUtil.clearAll();
        clearUserInfoDetail();
        PushNotifier.clearAlias();
    }

}
