/*
 * Shows the account's available and frozen limits and a paged list of records fetched from the
 * daybook endpoint. onCreate binds the views, sets up the adapter with pulling turned off, shows
 * the loading view and calls refresh. refresh and loadMore both go through requestDaybook but pass
 * different callbacks, and LimitDetailParser is given this activity.
 */
package co.norrorel.shipperclient.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.norrorel.shipperclient.R;
import co.norrorel.shipperclient.adapter.LimitAdapter;
import co.norrorel.shipperclient.request.RequestBuilder;
import co.norrorel.shipperclient.request.RequestCallbackAdapter;
import co.norrorel.shipperclient.request.UrlUtils;
import co.norrorel.shipperclient.views.common.LListView;
import co.norrorel.shipperclient.views.views.LoadingView;

public class LimitActivity extends Activity {

    @OnClick(R.id.img_back)
    @Override
    public void finish() {
        super.finish();
    }

    @BindView(R.id.text_available_limit)
    TextView textAvailableLimit;

    @BindView(R.id.text_frozen_limit)
    TextView textFrozenLimit;

    @BindView(R.id.list_limit_details)
    LListView listLimitDetails;

    @BindView(R.id.view_loading)
    LoadingView loadingView;

    LimitAdapter adapter;

    /**
     * Page counter; each request asks for pageNo + 1.
     */
    int pageNo = 0;
    int pageSize = 10;

    /**
     * Resets the counter so that refresh always fetches page 1, with LimitDataCallback.
     */
    final void refresh() {
        pageNo = 0;
        requestDaybook(pageNo + 1, pageSize, new LimitDataCallback(this));
    }

    /**
     * Sends the page number and page size as strings under pageNO and pageSize.
     */
    private void requestDaybook(int pageNo, int pageSize, RequestCallbackAdapter callback) {
        new RequestBuilder()
                .url(UrlUtils.buildApiUrl("/user/daybook"))
                .param("pageNO", String.valueOf(pageNo))
                .param("pageSize", String.valueOf(pageSize))
                .parser(new LimitDetailParser(this))
                .callback(callback)
                .send();
    }


    /**
     * Asks for the page after pageNo without resetting it; nothing in this class changes pageNo
     * except refresh.
     */
    final void loadMore() {
        requestDaybook(pageNo + 1, pageSize, new LimitDetailCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_limit);
        ButterKnife.bind(this);

        adapter = new LimitAdapter(this);

        listLimitDetails.setCanPullToLoadMore(false);
        listLimitDetails.setCanPullToRefresh(false);
        listLimitDetails.setAdapter(adapter);
        listLimitDetails.setOnRefreshListener(new LimitActivityPagingListener(this));

        loadingView.setReloadListener(new LimitActivityReloadListener(this));
        loadingView.showLoading();
        refresh();
    }

}
