/*
 * Handles each page of wallet records for LimitActivity by appending them to the adapter and
 * advancing pageNo; either outcome ends the list's refresh animation.
 */
package co.norrorel.shipperclient.activities;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.norrorel.shipperclient.model.Wallet;
import co.norrorel.shipperclient.request.RequestCallbackAdapter;
import co.norrorel.shipperclient.request.Response;

class LimitDetailCallback extends RequestCallbackAdapter {

    final LimitActivity activity;

    LimitDetailCallback(LimitActivity activity) {
        this.activity = activity;
    }

    /**
     * Pull-to-load-more stays enabled only when a full page came back: with pageSize 20, 20
     * records allow another request and 7 mark the end.
     */
    public void onSuccess(@NonNull Wallet wallet, @NonNull Response response) {
        activity.pageNo++;
        activity.listLimitDetails.completeRefresh();
        activity.adapter.addItems(wallet.getRecords());
        activity.adapter.notifyDataSetChanged();
        activity.listLimitDetails.setCanPullToLoadMore(wallet.getRecords().size() == activity.pageSize);
    }

    @Override
    public void onSuccess(@NonNull Object result, @NonNull Response response) {
        onSuccess((Wallet) result, response);
    }

    @Override
    public void onFailure(@Nullable Throwable e, @NonNull Response response) {
        // pageNo is left unchanged, so the next attempt requests the same page again.
        activity.listLimitDetails.completeRefresh();
    }

}
