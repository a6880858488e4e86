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
     * Must hold at least one Boolean per label; getView indexes it by the same position as labels
     * and fails on a shorter list or a null entry.
     */
    private ArrayList checkedStates=new ArrayList();
    private Context context;

    public TextCheckBoxAdapter(Context paramContext)
    {
        this.context = paramContext;
    }

    public ArrayList getCheckedStates()
    {
        return this.checkedStates;
    }

    /**
     * Keeps the caller's list itself, so the caller's later edits show up in the rows.
     */
    public void setCheckedStates(ArrayList paramArrayList)
    {
        this.checkedStates =paramArrayList;
    }

    /**
     * Replaces the label array; a null array makes getCount throw.
     */
    public void setLabels(String[] paramArrayOfString)
    {
        this.labels = paramArrayOfString;
    }

    @Override
    public int getCount()
    {
        return this.labels.length;
    }

    @Override
    public Object getItem(int paramInt)
    {
        return this.labels[paramInt];
    }

    @Override
    public long getItemId(int paramInt)
    {
        return paramInt;
    }

    /**
     * Reuses the holder stored in the view's tag when a recycled row is passed in, so the lookups
     * run only once per inflated row.
     */
    @Override
    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
    {
        TextCheckBoxHolder localTextCheckBoxHolder;
        if (paramView == null) {
            localTextCheckBoxHolder=new TextCheckBoxHolder(this);
            paramView = LayoutInflater.from(this.context).inflate(R.layout.lv_item_text_checkbox, null);
            localTextCheckBoxHolder.title= (TextView)paramView.findViewById(R.id.lv_item_text_checkbox_title);
            localTextCheckBoxHolder.checkBox= (CheckBox)paramView.findViewById(R.id.lv_item_text_checkbox_cb);
            paramView.setTag(localTextCheckBoxHolder);
        }
        else
        {
            localTextCheckBoxHolder = (TextCheckBoxHolder)paramView.getTag();
        }

        // Both text and check state are set on every call because a recycled row still shows the
        // previous position's values.
        localTextCheckBoxHolder.title.setText(this.labels[paramInt]);
        localTextCheckBoxHolder.checkBox.setChecked(((Boolean) this.checkedStates.get(paramInt)).booleanValue());

        return paramView;
    }
}
