/*
 * Shows a list of label rows, each with a checkbox. The labels fix the row count, and
 * checkedStates supplies each row's checked value by position, so both must be set with matching
 * lengths before the list draws.
 */
package co.norrorel.shipperclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import co.norrorel.shipperclient.R;

import java.util.ArrayList;

public class TextCheckBoxAdapter  extends BaseAdapter
{
    private String[] labels=new String[0];

    /**
     * Each position below the label count must hold a Boolean, or getView fails when it unboxes
     * it. The setter keeps the caller's list itself, so later edits show on the next redraw.
     */
    private ArrayList checkedStates=new ArrayList();
    private Context context;

    public TextCheckBoxAdapter(Context context)
    {
        this.context = context;
    }

    public ArrayList getCheckedStates()
    {
        return this.checkedStates;
    }

    public void setCheckedStates(ArrayList checkedStates)
    {
        this.checkedStates =checkedStates;
    }

    public void setLabels(String[] labels)
    {
        this.labels = labels;
    }

    @Override
    public int getCount()
    {
        return this.labels.length;
    }

    @Override
    public Object getItem(int position)
    {
        return this.labels[position];
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        TextCheckBoxHolder holder;
        // A new row is inflated only when there is none to reuse. Its views are cached in a holder
        // set as the row's tag, so later reuses skip the lookups.
        if (convertView == null) {
            holder=new TextCheckBoxHolder(this);
            convertView = LayoutInflater.from(this.context).inflate(R.layout.lv_item_text_checkbox, null);
            holder.title= (TextView)convertView.findViewById(R.id.lv_item_text_checkbox_title);
            holder.checkBox= (CheckBox)convertView.findViewById(R.id.lv_item_text_checkbox_cb);
            convertView.setTag(holder);
        }
        else
        {
            holder = (TextCheckBoxHolder)convertView.getTag();
        }

        holder.title.setText(this.labels[position]);
        // The checked state is set on every bind, so a reused row never keeps the previous
        // position's tick.
        holder.checkBox.setChecked(((Boolean) this.checkedStates.get(position)).booleanValue());

        return convertView;
    }
}
