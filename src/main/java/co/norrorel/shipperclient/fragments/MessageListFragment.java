/*
 * Paged list of system notices. Creating the view requests the first page, and each successful
 * response appends its items, advances pageIndex and enables load-more only while pages come back
 * full. Tapping a row opens MessageActivity with the notice's id and read flag. A long press
 * offers one delete entry, which drops the row once the server confirms. MessageHasReadEvent posts
 * arriving through EventBus flag the matching row as read.
 */
package co.norrorel.shipperclient.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;
import co.norrorel.shipperclient.R;
import co.norrorel.shipperclient.activities.MessageActivity;
import co.norrorel.shipperclient.adapter.MessageAdapter;
import co.norrorel.shipperclient.events.MessageHasReadEvent;
import co.norrorel.shipperclient.model.SystemNotice;
import co.norrorel.shipperclient.request.RequestCallbackAdapter;
import co.norrorel.shipperclient.request.Response;
import co.norrorel.shipperclient.request.api.FleetMessageApi;
import co.norrorel.shipperclient.utils.DialogUtil;
import co.norrorel.shipperclient.views.common.LListView;
import co.norrorel.shipperclient.views.common.RefreshCallback;
import co.norrorel.shipperclient.views.views.LoadingView;
import co.norrorel.shipperclient.views.views.MessageItemView;
import co.norrorel.shipperclient.views.views.ReloadListener;

public class MessageListFragment extends BaseFragment
        implements AdapterView.OnItemClickListener,
                   AdapterView.OnItemLongClickListener {

    LoadingView loadingView;
    LListView listView;
    MessageAdapter adapter;

    /**
     * pageIndex counts pages loaded so far and is the next page to ask for; loadPage sends it plus
     * one, so the first request is page 1. pageSize also sets how full a page must be for hasMore.
     */
    int pageIndex = 0, pageSize = 10;
    boolean hasMore = false;

    public static MessageListFragment newInstance() {
        MessageListFragment fragment = new MessageListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_message_list, container, false);
        loadingView = (LoadingView) root.findViewById(R.id.view_loading);
        listView = (LListView) root.findViewById(R.id.lv_message);
        adapter = new MessageAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setLongClickable(true);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        // Both pulls start disabled; appendMessages turns load-more on after a full page, and
        // pull-to-refresh stays off.
        listView.setCanPullToLoadMore(false);
        listView.setCanPullToRefresh(false);
        listView.setOnRefreshListener(new RefreshCallback() {

            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                loadPage(pageIndex, pageSize);
            }
        });
        // Because pageIndex advances only on success, reload and load-more both request the same
        // page that last failed.
        loadingView.setReloadListener(new ReloadListener() {
            @Override
            public void reload() {
                loadPage(pageIndex, pageSize);
            }
        });

        // A new view has an empty adapter, so its list starts again from the first page.
        pageIndex = 0;
        loadPage(pageIndex, pageSize);
        loadingView.showLoading();
        // Registered with the first view and unregistered in onDestroy, so events can arrive
        // while the view is gone; a recreated view does not register again.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        return root;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread and uses adapter, which is set in onCreateView.
     */
    public void onEventMainThread(MessageHasReadEvent event) {
        markMessageRead(event.messageId);
    }

    @Override
    public void onItemClick(final AdapterView parent, final View itemView, final int position, long id) {
        if (itemView instanceof MessageItemView) {
            Intent intent = new Intent(getContext(), MessageActivity.class);
            // The notice's messageId, its current read flag and transfer type 0 go out as extras
            // under string keys that MessageActivity reads.
            intent.putExtra("extra.message.transfer.type", 0);
            intent.putExtra("extra.message.id", ((MessageItemView) itemView).getData().messageId);
            intent.putExtra("extra.message.status", ((MessageItemView) itemView).getData().read);
            getContext().startActivity(intent);
        }
    }

    @Override
    public boolean onItemLongClick(final AdapterView parent, final View itemView, final int position, long id) {
        String[] menus = {"删除此消息"};
        // The menu's only entry, index 0, deletes by recordId; this is the id that removeMessage
        // also matches on.
        if (itemView instanceof MessageItemView) {
            new AlertDialog.Builder(getContext())
                    .setTitle("")
                    .setItems(menus, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SystemNotice data = ((MessageItemView) itemView).getData();
                            switch (which) {
                                case 0:
                                    deleteMessage(data.recordId);
                                    break;
                            }
                        }
                    })
                    .create().show();
        }
        // Returns true for every row, so each long press is consumed and onItemClick does not fire
        // for it.
        return true;
    }


    /**
     * index is zero-based here and sent as index + 1. Example: index 0 with size 10 requests page
     * 1 of 10 items.
     */
    final void loadPage(final int index, final int size) {
        FleetMessageApi.listMessages(index + 1, size, new RequestCallbackAdapter() {
            @Override
            public void onSuccess(@NonNull Object response, @NonNull Response resp) {
                appendMessages((ArrayList) response, resp);
            }

            @Override
            public void onFailure(@Nullable Throwable t, @NonNull Response resp) {
                // On failure pageIndex stays put and the loading view offers its reload button.
                listView.completeRefresh();
                loadingView.showReloadButton();
            }

            public void appendMessages(@NonNull ArrayList response, @NonNull Response resp) {
                listView.completeRefresh();
                // Example: after the first page pageIndex becomes 1, so the next load-more
                // requests page 2.
                pageIndex++;
                adapter.addItems(response);
                // With size 10, a page of 10 keeps load-more on and a page of 7 turns it off; a
                // full final page leaves it on until a later request returns fewer.
                hasMore = response.size() >= size;
                listView.setCanPullToLoadMore(hasMore);
                adapter.notifyDataSetChanged();
                loadingView.hide();
            }
        });
    }

    private void deleteMessage(final int recordId) {
        // A non-cancelable modal dialog makes the user wait for the answer; both callback paths
        // dismiss it.
        final ProgressDialog dialog = new ProgressDialog(getContext());
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setMessage("删除中，请稍后……");
        dialog.show();
        FleetMessageApi.removeMessage(recordId, new RequestCallbackAdapter() {
            @Override
            public void onSuccess(@NonNull Object response, @NonNull Response resp) {
                handleDeleted((Boolean) response, resp);
            }
            @Override
            public void onFailure(@Nullable Throwable t, @NonNull Response resp) {
                DialogUtil.dismiss(dialog);
            }

            public void handleDeleted(@NonNull Boolean response, @NonNull Response resp) {
                DialogUtil.dismiss(dialog);
                // The row is removed only after the server confirms deletion; on failure or a false
                // answer the list is left as is.
                if (response) removeMessage(recordId);
            }
        });
    }

    /**
     * Removes only the first row with this recordId; if none matches the list is unchanged but
     * still notified.
     */
    private void removeMessage(int recordId) {
        for(int i=0; i < adapter.getItems().size(); i++) {
            if (adapter.getItems().get(i).recordId == recordId) {
                adapter.removeItem(i);
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Matches on messageId, not recordId; an id outside the loaded pages changes nothing.
     */
    private void markMessageRead(int messageId) {
        for(int i=0; i < adapter.getItems().size(); i++) {
            if (adapter.getItems().get(i).messageId == messageId) {
                adapter.getItems().get(i).read = true;
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }
}
