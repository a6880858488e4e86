/*
 * Shows saved addresses in a list. getView reuses a row or inflates the shared
 * title/subtitle/checkbox layout, and on a new row it hides the checkbox. It then puts the address
 * summary in the title and the messager and phone, joined by a space, in the subtitle. The rows
 * come from the items list, which FillInPlaceLoadCallback appends each loaded page to through
 * getItems before notifying the adapter.
 */
package co.norrorel.shipperclient.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import co.norrorel.shipperclient.R;
import co.norrorel.shipperclient.model.SavedAddress;

import java.util.ArrayList;

/**
 * Adapter for address rows built from SavedAddress items.
 */
class FillInPlaceAdapter extends BaseAdapter
{
    final FillInPlaceActivity activity;

    public FillInPlaceAdapter(FillInPlaceActivity activity, Context context)
    {
        this.activity = activity;
        this.context = context;
    }

    private ArrayList rawItems = new ArrayList();
    private ArrayList items = new ArrayList();
    private Context context;

    /**
     * Items must be SavedAddress, or the cast throws ClassCastException.
     */
    public SavedAddress getItemAt(int position)
    {
        return (SavedAddress) getItems().get(position);
    }

    /**
     * Returns the live list; callers add pages to it directly and then call notifyDataSetChanged
     * themselves.
     */
    public ArrayList getItems()
    {
        return items;
    }

    @Override
    public int getCount()
    {
        return getItems().size();
    }

    @Override
    public Object getItem(int position)
    {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
        FillInPlaceViewHolder viewHolder;

        if (view == null)
        {
            viewHolder = new FillInPlaceViewHolder(this);

            view = LayoutInflater.from(context).inflate(R.layout.lv_item_title_subtitle_checkbox, null);

            viewHolder.titleText = (TextView) view.findViewById(R.id.lv_item_title_subtitle_checkbox_title_textview);
            viewHolder.subtitleText = (TextView) view.findViewById(R.id.lv_item_title_subtitle_checkbox_subtitle_textview);
            viewHolder.checkBox = (CheckBox) view.findViewById(R.id.lv_item_title_subtitle_checkbox_cb);
            // The checkbox is hidden only when a row is inflated, and binding never shows it, so
            // reused rows stay without one.
            viewHolder.checkBox.setVisibility(View.GONE);

            view.setTag(viewHolder);
        } else
        {
            viewHolder = (FillInPlaceViewHolder) view.getTag();
        }

        SavedAddress address = getItemAt(position);

        viewHolder.titleText.setText(address.getSummary());
        // A null messager or phone appears as the text "null", for example "null 123".
        viewHolder.subtitleText.setText(address.getMessager() + " " + address.getPhone());

        return view;
    }
}
