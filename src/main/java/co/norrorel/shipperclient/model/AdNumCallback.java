package co.norrorel.shipperclient.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.norrorel.shipperclient.request.RequestCallbackAdapter;
import co.norrorel.shipperclient.request.Response;

/**
 * Answer of /ad/getAdNum: how many times an ad may pop up today, kept for AdInfo.showIfNeeded.
 */
public class AdNumCallback extends RequestCallbackAdapter {

    @Override
    public void onSuccess(@NonNull Object result, @NonNull Response response) {
        // The count arrives as a Double; intValue truncates, so 3.0 stores 3 and 2.9 stores 2.
        AdInfo.saveDailyCount(((Double) result).intValue());
    }

    @Override
    public void onFailure(@Nullable Throwable error, @NonNull Response response) {
    }
}
