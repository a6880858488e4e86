/*
 * Applies a loaded wallet to LimitActivity. It hides the loading view, replaces the list with the
 * first page of records, fills in the two balance texts and decides whether paging may continue.
 * On failure it shows the loading view's reload button.
 */
package co.norrorel.shipperclient.activities;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.norrorel.shipperclient.model.Wallet;
import co.norrorel.shipperclient.request.RequestCallbackAdapter;
import co.norrorel.shipperclient.request.Response;
import co.norrorel.shipperclient.utils.TextUtil;

class LimitDataCallback extends RequestCallbackAdapter {
	final LimitActivity activity;

	LimitDataCallback(LimitActivity activity) {
		super();
		this.activity = activity;
	}

	public void onLimitLoaded(@NonNull final Wallet wallet, @NonNull Response response) {
		activity.loadingView.hide();
		// The list items are replaced, not appended, so this is page 1 and later load-more calls
		// continue from here.
		activity.pageNo = 1;
		activity.adapter.replaceItems(wallet.getRecords());
		activity.adapter.notifyDataSetChanged();
		activity.textAvailableLimit.setText(TextUtil.formatPrice(wallet.getBalance()));
		activity.textFrozenLimit.setText(TextUtil.formatPrice(wallet.getFrozenBalance() - wallet.getBalance()));
		// More pages are offered only when a full page came back; with pageSize 20, 20 records
		// enable load-more and 13 records disable it.
		activity.listLimitDetails.setCanPullToLoadMore(wallet.getRecords().size() == activity.pageSize);
	}

	@Override
	public void onSuccess(@NonNull Object wallet, @NonNull Response response) {
		onLimitLoaded((Wallet) wallet, response);
	}

	@Override
	public void onFailure(@Nullable Throwable t, @NonNull Response response) {
		// The reload button leads back to LimitActivity.refresh through
		// LimitActivityReloadListener.
		activity.loadingView.showReloadButton();
	}
}
