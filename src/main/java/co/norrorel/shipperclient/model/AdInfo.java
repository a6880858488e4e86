/*
 * Holds one pop-up ad, parses it from JSON, stores it in shared preferences and decides when to
 * show it. fetchAd asks the API for an ad; saveAd writes a valid one and preloads its image, and
 * loadAd reads it back or gives null. showIfNeeded loads the stored ad and checks the daily,
 * total, date-range, cached-image and timer limits. It then shows the dialog, raises the counters
 * and forces a refetch. Counters are keyed by the formatted current date, so each day starts from
 * zero.
 */
package co.norrorel.shipperclient.model;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import co.norrorel.shipperclient.activities.WebPageActivity;
import co.norrorel.shipperclient.request.RequestBuilder;
import co.norrorel.shipperclient.request.UrlUtils;
import co.norrorel.shipperclient.request.parser.DoubleParser;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import net.nashlegend.anypref.AnyPref;

import org.json.JSONException;
import org.json.JSONObject;

public class AdInfo implements Parcelable {
    /**
     * Created lazily by the synchronized getters; each editor is one instance that is reused for
     * every write.
     */
    private static SharedPreferences adPrefs;
    private static SharedPreferences.Editor adPrefsEditor;
    private static SharedPreferences timerPrefs;
    private static SharedPreferences.Editor timerPrefsEditor;
    public String adId = "";
    public String title = "";
    public String webUrl = "";
    public String imgUrl = "";
    public String fromDate = "";
    public String toDate = "";
    public int seq = 0;
    public int popFrequency = 1;
    public int maxTimes = 1;
    public long duration = 5000;
    /**
     * Set when a dialog is shown; while true, showIfNeeded returns null without loading or
     * refetching.
     */
    public static boolean showing = false;

    public AdInfo() {

    }

    /**
     * id, description and imgUrl are required and throw JSONException if absent. Missing dates
     * default to today, which puts the ad in range, and a missing maxTimes becomes
     * Integer.MAX_VALUE, so there is no total cap.
     */
    public static AdInfo fromJson(JSONObject object) throws JSONException {
        AdInfo ad = new AdInfo();
        ad.adId = object.getString("id");
        ad.title = object.getString("description");
        ad.imgUrl = object.getString("imgUrl");
        ad.webUrl = object.optString("webUrl", "");
        ad.fromDate = object.optString("fromDate", today());
        ad.toDate = object.optString("toDate", today());
        ad.seq = object.optInt("seq", 0);
        ad.popFrequency = object.optInt("popFrequency", 1);
        ad.maxTimes = object.optInt("maxTimes", Integer.MAX_VALUE);
        ad.duration = object.optLong("duration", 5000L);
        return ad;
    }

    public static ThemedDialog showIfNeeded(@NonNull final Activity activity) {
        ThemedDialog result = null;
        if (!showing) {
            AdInfo ad = loadAd();
            // getDailyCount reads the allowance saved by saveDailyCount; if nothing was saved
            // today it is 0, so 0 < 0 fails and nothing is shown.
            if (ad != null && ad.canShow() && getTimerCount() < getDailyCount()) {
                result = show(ad, activity);
            }
            // Runs whether or not the ad was shown, so every check also starts a forced fetch.
            refreshAd();
        }
        return result;
    }

    private static ThemedDialog show(@NonNull AdInfo ad, @NonNull final Activity activity) {
        ThemedDialog dialog = new AdDialogBuilder().setAd(ad).setListener(new AdPopupListener(ad, activity)).build(activity);
        // Neither the back button nor a touch outside can dismiss this dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        showing = true;
        // Each counter is read and then written back incremented. Today's key and totalPop feed
        // reachedDailyLimit and reachedTotalLimit, while the timer count feeds the check in
        // showIfNeeded.
        int timesToday = getAdPrefs().getInt(today(), 0);
        int totalTime = getAdPrefs().getInt("totalPop", 0);
        getAdPrefsEditor().putInt(today(), timesToday + 1).putInt("totalPop", totalTime + 1).apply();
        saveTimerCount(getTimerCount() + 1);
        return dialog;
    }

    public static void fetchAdNum() {
        new RequestBuilder().url(UrlUtils.buildApiUrl("/ad/getAdNum")).get().setShowToast(false).parser(new DoubleParser()).callback(new AdNumCallback()).send();
    }

    public static void fetchAd(boolean force) {
        AdInfo currentAd = loadAd();
        // Fetches when forced, when no valid ad is stored, or when the stored ad has used all its
        // total pops or is outside its date range.
        if (force || currentAd == null || currentAd.reachedTotalLimit() || !currentAd.isInDateRange()) {
            // Sends the stored ad's seq as the seq parameter, or 0 when nothing valid is stored.
            int currentSeq = (currentAd != null) ? currentAd.getSeq() : 0;
            new RequestBuilder().url(UrlUtils.buildApiUrl("/ad/getAd")).param("seq", String.valueOf(currentSeq)).get().setShowToast(false).parser(new AdParser()).callback(new AdCallback()).send();
        }
    }

    public static void refreshAd() {
        fetchAd(true);
    }

    static synchronized void saveAd(@NonNull AdInfo ad) {
        if (ad.isValid()) {
            // clear() also wipes today's count and totalPop, which live in the same preferences,
            // so a newly saved ad starts with zero pops.
            clearAdPrefs();
            getAdPrefsEditor().putString("id", ad.adId).putString("title", ad.title).putString("webUrl", ad.webUrl).putString("imgUrl", ad.imgUrl).putString("fromDate", ad.fromDate).putString("toDate", ad.toDate).putInt("popFrequency", ad.popFrequency).putInt("seq", ad.seq).putInt("maxTimes", ad.maxTimes).putLong("duration", ad.duration).apply();
            // preload the image so the ad can be shown from cache later
            ImageLoader.getInstance().loadImage(ad.imgUrl, (ImageLoadingListener) null);
        }
    }

    @Nullable
    public static synchronized AdInfo loadAd() {
        AdInfo ad = new AdInfo();
        SharedPreferences prefs = getAdPrefs();
        ad.adId = prefs.getString("id", "");
        ad.title = prefs.getString("title", "");
        ad.webUrl = prefs.getString("webUrl", "");
        ad.imgUrl = prefs.getString("imgUrl", "");
        ad.fromDate = prefs.getString("fromDate", today());
        ad.toDate = prefs.getString("toDate", today());
        ad.seq = prefs.getInt("seq", 0);
        ad.popFrequency = prefs.getInt("popFrequency", 0);
        ad.maxTimes = prefs.getInt("maxTimes", Integer.MAX_VALUE);
        ad.duration = prefs.getLong("duration", 5000L);
        // An ad that was never saved has an empty id, fails isValid, and yields null.
        if (ad.isValid()) {
            return ad;
        } else {
            return null;
        }
    }

    /**
     * The daily allowance is stored under today's date, and the timer count under today's date
     * plus "Times", both in the timer preferences.
     */
    static synchronized void saveDailyCount(int n) {
        getTimerPrefsEditor().putInt(today(), n).apply();
    }

    static synchronized void saveTimerCount(int n) {
        getTimerPrefsEditor().putInt(today() + "Times", n).apply();
    }

    private static synchronized int getDailyCount() {
        return getTimerPrefs().getInt(today(), 0);
    }

    static synchronized int getTimerCount() {
        return getTimerPrefs().getInt(today() + "Times", 0);
    }

    private static synchronized void clearAdPrefs() {
        // commit() writes at once, so the clear finishes before the puts that saveAd chains next.
        getAdPrefsEditor().clear().commit();
    }

    private static String today() {
        String today;
        try {
            // Zero-padded yyyy-MM-dd makes string order match calendar order, which isInDateRange
            // relies on. If formatting throws, the millisecond count is used instead.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            GregorianCalendar c = new GregorianCalendar();
            today = sdf.format(new Date(c.getTimeInMillis()));
        } catch (Exception e) {
            today = String.valueOf(System.currentTimeMillis());
        }
        return today;
    }

    private boolean canShow() {
        // All four must hold; for example, popFrequency 2 with one pop today gives 1 >= 2 false,
        // so the daily limit is not yet reached.
        return !reachedDailyLimit() && !reachedTotalLimit() && isInDateRange() && hasCachedImage();
    }

    private boolean hasCachedImage() {
        // Needs the image file in ImageLoader's disk cache, which the preload in saveAd fills.
        File fileFromCache = ImageLoader.getInstance().getDiskCache().get(imgUrl);
        return fileFromCache != null && fileFromCache.exists();
    }

    private boolean reachedDailyLimit() {
        return getAdPrefs().getInt(today(), 0) >= popFrequency;
    }

    private boolean reachedTotalLimit() {
        return getAdPrefs().getInt("totalPop", 0) >= maxTimes;
    }

    private static synchronized SharedPreferences getAdPrefs() {
        if (adPrefs == null) {
            adPrefs = AnyPref.getPrefs("adInfo").getSharedPreferences();
        }
        return adPrefs;
    }

    @SuppressLint("CommitPrefEdits")
    private static synchronized SharedPreferences.Editor getAdPrefsEditor() {
        if (adPrefsEditor == null) {
            adPrefsEditor = getAdPrefs().edit();
        }
        return adPrefsEditor;
    }

    private static synchronized SharedPreferences getTimerPrefs() {
        if (timerPrefs == null) {
            timerPrefs = AnyPref.getPrefs("adInfoTimer").getSharedPreferences();
        }
        return timerPrefs;
    }

    @SuppressLint("CommitPrefEdits")
    static synchronized SharedPreferences.Editor getTimerPrefsEditor() {
        if (timerPrefsEditor == null) {
            timerPrefsEditor = getTimerPrefs().edit();
        }
        return timerPrefsEditor;
    }

    public static final Creator CREATOR = new AdInfoCreator();

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side means
     * changing the other.
     */
    protected AdInfo(Parcel in) {
        adId = in.readString();
        title = in.readString();
        webUrl = in.readString();
        imgUrl = in.readString();
        fromDate = in.readString();
        toDate = in.readString();
        seq = in.readInt();
        popFrequency = in.readInt();
        maxTimes = in.readInt();
        duration = in.readLong();
    }

    public void openWebPage(Activity activity) {
        if (!TextUtils.isEmpty(webUrl)) {
            // Empty URLs and any scheme other than http or https do nothing.
            if (webUrl.startsWith("http://") || webUrl.startsWith("https://")) {
                Intent intent = new Intent(activity, WebPageActivity.class);
                intent.putExtra("extra.web.page.title", title);
                intent.putExtra("extra.web.page.url", webUrl);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        }
    }

    public int getSeq() {
        return seq;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isValid() {
        // saveAd and loadAd both check this, so an ad without an http or https image is never
        // stored or returned.
        return !TextUtils.isEmpty(adId) && !TextUtils.isEmpty(title) && !TextUtils.isEmpty(imgUrl) && (imgUrl.startsWith("http://") || imgUrl.startsWith("https://"));
    }

    public boolean isInDateRange() {
        String today = today();
        // Both ends are inclusive and are compared as strings in the format today() produces.
        return today.compareTo(fromDate) >= 0 && today.compareTo(toDate) <= 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(adId);
        dest.writeString(title);
        dest.writeString(webUrl);
        dest.writeString(imgUrl);
        dest.writeString(fromDate);
        dest.writeString(toDate);
        dest.writeInt(seq);
        dest.writeInt(popFrequency);
        dest.writeInt(maxTimes);
        dest.writeLong(duration);
    }

}
