package co.norrorel.shipperclient.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.norrorel.shipperclient.request.RequestCallbackAdapter;
import co.norrorel.shipperclient.request.Response;

/**
 * Answer of /ad/getAd: the ad replaces the stored one (AdInfo.saveAd keeps only a valid ad).
 */
public class AdCallback extends RequestCallbackAdapter {

    @Override
    public void onSuccess(@NonNull Object result, @NonNull Response response) {
        // The result is the AdInfo that AdParser read from the answer.
        AdInfo.saveAd((AdInfo) result);
    }

    /**
     * A failed request keeps whatever ad was stored before, and nothing is shown.
     */
    @Override
    public void onFailure(@Nullable Throwable error, @NonNull Response response) {
    }
}
