/*
 * Takes one page of saved addresses for FillInPlaceActivity. On success it advances pageNo, ends
 * the list's refresh indicator, appends the page to the adapter and refreshes it. It then decides
 * from the page size whether more pages may exist and makes the list visible. On failure it ends
 * the refresh and shows the response's error message without changing pageNo, so the next
 * load-more asks for the same page again.
 */
package co.norrorel.shipperclient.activities;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import co.norrorel.shipperclient.request.RequestCallbackAdapter;
import co.norrorel.shipperclient.request.Response;
import co.norrorel.shipperclient.utils.ToastUtil;

import java.util.ArrayList;

class FillInPlaceLoadCallback extends RequestCallbackAdapter
{
    final FillInPlaceActivity activity;
    final int pageSize;

    FillInPlaceLoadCallback(FillInPlaceActivity activity, int pageSize)
    {
        this.activity = activity;
        this.pageSize = pageSize;
    }

    @Override
    public void onSuccess(@NonNull Object result, @NonNull Response response)
    {
        onSuccess((ArrayList) result, response);
    }

    @Override
    public void onFailure(@Nullable Throwable failure, @NonNull Response response)
    {
        activity.commonlyUsedList.completeRefresh();

        ToastUtil.showShortText(response.errorMessage);
    }

    public void onSuccess(@NonNull ArrayList results, @NonNull Response response)
    {
        activity.pageNo++;

        activity.commonlyUsedList.completeRefresh();
        activity.commonlyUsedAdapter.getItems().addAll(results);
        activity.commonlyUsedAdapter.notifyDataSetChanged();

        // Only a full page allows more loading. With pageSize 20, 20 results keep load-more on and
        // 19 turn it off; a last page that is exactly full costs one more request, which comes
        // back empty.
        activity.hasMorePages = results.size() < pageSize ? false : true;
        activity.commonlyUsedList.setCanPullToLoadMore(activity.hasMorePages);

        // The list stays hidden until the first successful page arrives.
        if (activity.commonlyUsedList.getVisibility() != View.VISIBLE)
        {
            activity.commonlyUsedList.setVisibility(View.VISIBLE);
        }
    }

}
