package co.norrorel.shipperclient.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import co.norrorel.shipperclient.model.SystemNotice;
import co.norrorel.shipperclient.views.views.MessageItemView;

/**
 * Rows of the message list (MessageListFragment): one MessageItemView per SystemNotice.
 * OptimizeActivity also sets one, empty, on its place list, whose places are header views.
 */
public class MessageAdapter extends ContextListAdapter<SystemNotice>
{
    public MessageAdapter(Context context)
    {
        // The base class keeps this context; new rows are built with it.
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // The list recycles only this adapter's own rows, so convertView is a MessageItemView.
        MessageItemView itemView = convertView == null
                ? new MessageItemView(this.context) : (MessageItemView) convertView;
        // setData runs on new and recycled rows alike, so a recycled row never keeps the previous
        // notice.
        itemView.setData(getItem(position));
        return itemView;
    }
}
