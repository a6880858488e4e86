/*
 * Handles the reply to a driver-detail request for DriverActivity. The untyped onSuccess casts the
 * result and passes it to the typed overload. That overload shows the driver, then splits the
 * comma-separated label into tags and skips empty pieces. On failure it shows a big toast and
 * fills the tag area with a fixed list of eight strings.
 */
package co.norrorel.shipperclient.activities;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.norrorel.shipperclient.model.DriverDetail;
import co.norrorel.shipperclient.request.RequestCallbackAdapter;
import co.norrorel.shipperclient.request.Response;
import co.norrorel.shipperclient.utils.TextUtil;

import java.util.ArrayList;

class DriverInfoCallback extends RequestCallbackAdapter
{
    final DriverActivity activity;

    @Override
    public void onFailure(@Nullable Throwable failure, @NonNull Response response)
    {
        activity.toastBig("获取司机信息失败");

        ArrayList<String> list = new ArrayList<>();
        list.add("获取司机信息失败");
        list.add("获取司机信息失");
        list.add("获取司机信息");
        list.add("获取司机信");
        list.add("获取司机");
        list.add("获取司");
        list.add("获取");
        list.add("获");
        activity.showTags(list);
    }

    public void onSuccess(@NonNull DriverDetail driver, @NonNull Response response)
    {
        activity.showDriver(driver);

        // The driver's own tags; an empty label gives an empty list.
        ArrayList<String> list = new ArrayList<>();
        // For example, "a,,b" yields the tags "a" and "b"; a null label throws
        // NullPointerException before showTags is reached.
        for (String tag : driver.getLabel().split(",")) {
            if (!TextUtil.isEmpty(tag)) list.add(tag);
        }
        activity.showTags(list);
    }

    @Override
    public void onSuccess(@NonNull Object result, @NonNull Response response)
    {
        // The result must be a DriverDetail, or the cast throws ClassCastException.
        onSuccess((DriverDetail) result, response);
    }

    DriverInfoCallback(DriverActivity activity)
    {
        this.activity = activity;
    }
}
