/*
 * Keeps the logged-in shipper's session and profile in local preferences. Single values (token,
 * id, phone, role, image, enterprise, invite code, share URL) go through PrefsUtil under
 * "key.shipper.*" keys. The full Customer profile is written field by field to its own AnyPref
 * store, "key.shipper.userinfodetail", together with an isSavedUserProfile flag. Login state
 * depends only on whether a token is stored, and logout wipes both stores and the push alias.
 */
package co.norrorel.shipperclient.constant;

import android.support.annotation.NonNull;

import co.norrorel.shipperclient.model.Customer;
import co.norrorel.shipperclient.model.UserProfile;
import co.norrorel.shipperclient.utils.PrefsUtil;
import co.norrorel.shipperclient.utils.PushNotifier;
import co.norrorel.shipperclient.utils.TextUtil;

import net.nashlegend.anypref.AnyPref;
import net.nashlegend.anypref.SharedPrefs;

public class ShipperPrefs {

    /**
     * shipper image
     */

    public static String getShipperImage() {
        return PrefsUtil.getString("key.shipper.image", "");
    }

    public static void setShipperImage(@NonNull String image) {
        PrefsUtil.putString("key.shipper.image", image);
    }


    /**
     * Returns 1 when no role has been saved.
     */
    public static int getShipperRole() {
        return PrefsUtil.getInt("key.shipper.role", 1);
    }

    public static void setShipperRole(int role) {
        PrefsUtil.putInt("key.shipper.role", role);
    }

    /**
     * save login result
     * @param userProfile result
     */
    public static void saveLoginResult(UserProfile userProfile) {
        // Stores the role before the profile; neither the token nor the shipper id is written
        // here.
        setShipperRole(userProfile.getRole());
        saveUserInfoDetail(userProfile.getUserInfoDetail());
    }

    public static void saveUserInfoDetail(Customer userInfoDetail) {
        // Sets isSavedUserProfile to true along with the fields, which is what isUserProfileSaved
        // reads; getUserInfoDetail reads these same keys back.
        AnyPref.getPrefs("key.shipper.userinfodetail").beginTransaction()
                .putBoolean("isSavedUserProfile", true)
                .putInt("id", userInfoDetail.getId())
                .putInt("userId", userInfoDetail.getUserId())
                .putString("name", userInfoDetail.getName())
                .putString("gender", userInfoDetail.getGender())
                .putString("headImageUrl", userInfoDetail.getHeadImageUrl())
                .putInt("age", userInfoDetail.getAge())
                .putString("phone", userInfoDetail.getPhone())
                .putString("company", userInfoDetail.getCompany())
                .putString("industry", userInfoDetail.getIndustry())
                .putString("addressSummary", userInfoDetail.getAddressSummary())
                .putString("addressDetail", userInfoDetail.getAddressDetail())
                .putString("lntAndLgt", userInfoDetail.getLntAndLgt())
                .apply();
    }

    public static String getShipperEnterprise() {
        return PrefsUtil.getString("key.shipper.enterprise", "");
    }

    public static void setShipperEnterprise(@NonNull String enterprise) {
        PrefsUtil.putString("key.shipper.enterprise", enterprise);
    }

    /**
     * The name in the saved profile, or "" when none is saved.
     */
    public static String getUserName() {
        return getUserInfoDetail().getName();
    }

    public static String getShipperId() {
        return PrefsUtil.getString("key.shipper.id", "");
    }

    public static void setShipperId(String id) {
        PrefsUtil.putString("key.shipper.id", id);
    }


    public static String getShipperToken() {
        return PrefsUtil.getString("key.shipper.token", "");
    }

    public static void setShipperToken(String token) {
        PrefsUtil.putString("key.shipper.token", token);
    }

    public static String getShipperPhone() {
        return PrefsUtil.getString("key.shipper.phone", "");
    }

    public static void setShipperPhone(String phone) {
        PrefsUtil.putString("key.shipper.phone", phone);
    }

    public static String getShipperInviteCode() {
        return PrefsUtil.getString("key.shipper.invite.code", "");
    }

    public static void setShipperInviteCode(@NonNull String inviteCode) {
        PrefsUtil.putString("key.shipper.invite.code", inviteCode);
    }

    /**
     * Get share url
     *
     * @return share url
     */
    public static String getShipperShareUrl() {
        return PrefsUtil.getString("key.shipper.shareurl", "");
    }

    /**
     * Set share url
     *
     * @param url share url
     */
    public static void setShipperShareUrl(String url) {
        PrefsUtil.putString("key.shipper.shareurl", url);
    }

    /**
     * False until saveUserInfoDetail has run, and false again after clearUserInfoDetail.
     */
    public static boolean isUserProfileSaved() {
        return AnyPref.getPrefs("key.shipper.userinfodetail").getBoolean("isSavedUserProfile", false);
    }

    /**
     * Always builds a new Customer; fields never saved read as 0 or "", so use isUserProfileSaved
     * to tell an empty profile from a real one.
     */
    public static Customer getUserInfoDetail() {
        SharedPrefs store = AnyPref.getPrefs("key.shipper.userinfodetail");
        Customer customer = new Customer();
        customer.setId(store.getInt("id", 0));
        customer.setUserId(store.getInt("userId", 0));
        customer.setName(store.getString("name", ""));
        customer.setGender(store.getString("gender", ""));
        customer.setHeadImageUrl(store.getString("headImageUrl", ""));
        customer.setAge(store.getInt("age", 0));
        customer.setPhone(store.getString("phone", ""));
        customer.setCompany(store.getString("company", ""));
        customer.setIndustry(store.getString("industry", ""));
        customer.setAddressSummary(store.getString("addressSummary", ""));
        customer.setAddressDetail(store.getString("addressDetail", ""));
        customer.setLntAndLgt(store.getString("lntAndLgt", ""));
        return customer;
    }

    public static void clearUserInfoDetail() {
        // Clearing removes every field, and the next line writes the flag back as false.
        AnyPref.getPrefs("key.shipper.userinfodetail").clear();
        AnyPref.getPrefs("key.shipper.userinfodetail").putBoolean("isSavedUserProfile", false);
    }

    public static boolean isLoggedIn() {
        // Only a non-empty stored token counts; the profile flag is not checked.
        return !TextUtil.isEmpty(ShipperPrefs.getShipperToken());
    }

    public static void logout() {
        // Clears the PrefsUtil values, including the token, so isLoggedIn turns false; the profile
        // store is separate and needs its own clear.
        PrefsUtil.clearAll();
        clearUserInfoDetail();
        // The push alias is cleared last, after the local data.
        PushNotifier.clearAlias();
    }

}
