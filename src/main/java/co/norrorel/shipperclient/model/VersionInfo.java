package co.norrorel.shipperclient.model;

import org.json.JSONObject;

/**
 * The newest app version: url is the APK, size its length in bytes, updateInfo the release notes.
 */
public class VersionInfo {
    private int versionCode;
    private String versionName;
    private boolean forceUpdate;
    private String updateInfo;
    private String url;
    private long size;

    public VersionInfo() {
    }

    /**
     * Missing numbers become 0, a missing forceUpdate false and missing strings empty strings.
     */
    public static VersionInfo fromJson(JSONObject jsonObject) {
        VersionInfo info = new VersionInfo();
        info.versionCode = jsonObject.optInt("versionCode");
        info.versionName = jsonObject.optString("versionName");
        // False for a missing key and for any value other than true or the string "true".
        info.forceUpdate = jsonObject.optBoolean("forceUpdate");
        info.updateInfo = jsonObject.optString("updateInfo");
        info.url = jsonObject.optString("url");
        // Read as a long so sizes above the int limit of 2,147,483,647 bytes survive; a missing
        // size gives 0.
        info.size = jsonObject.optLong("size");
        return info;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public String getUpdateInfo() {
        return updateInfo;
    }

    public String getUrl() {
        return url;
    }

    public long getSize() {
        return size;
    }
}
