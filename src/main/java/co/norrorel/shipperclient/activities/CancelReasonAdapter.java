/*
 * Feeds the list of cancel reasons in CancelReasonDialog and draws each row as a title plus a
 * checkbox. Row text comes from the reasons array. The box state comes from a parallel list of
 * Booleans at the same index. The dialog swaps in a new state list through setCheckedStates on
 * every tap and then redraws, so the adapter itself never changes a selection.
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

import java.util.ArrayList;

class CancelReasonAdapter extends BaseAdapter {
    final CancelReasonDialog dialog;
    /**
     * Default list; the dialog replaces it with its own array through setReasons right after
     * construction.
     */
    private String reasons[] = {"没有司机接单", "订单信息有误", "车型不能满足需求", "暂不用车", "其他原因"};
    private Context context;
    private ArrayList checkedStates;

    public CancelReasonAdapter(CancelReasonDialog dialog, Context context) {
        super();
        this.dialog = dialog;
        // Starts with one false per default reason, so no row is checked before the first tap.
        // Entries must stay Booleans because getView casts them.
        checkedStates = new ArrayList();
        this.context = context;
        for (int i = 0; i < reasons.length; i++) {
            checkedStates.add(false);
        }
    }

    public void setCheckedStates(ArrayList checkedStates) {
        this.checkedStates = checkedStates;
    }

    public void setReasons(String[] reasons) {
        this.reasons = reasons;
    }

    public String[] getReasons() {
        return reasons;
    }

    @Override
    public int getCount() {
        return reasons.length;
    }

    @Override
    public Object getItem(int position) {
        return reasons[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CancelReasonViewHolder reasonViewHolder;
        // Row views are inflated once and then reused; the holder stored as the tag avoids
        // repeated findViewById lookups.
        if (convertView == null) {
            reasonViewHolder = new CancelReasonViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.lv_item_text_checkbox, null);
            reasonViewHolder.title = (TextView) convertView.findViewById(R.id.lv_item_text_checkbox_title);
            reasonViewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.lv_item_text_checkbox_cb);
            convertView.setTag(reasonViewHolder);
        } else {
            reasonViewHolder = (CancelReasonViewHolder) convertView.getTag();
        }
        reasonViewHolder.title.setText(reasons[position]);
        // Both branches set the box because a reused row may still show the check of the row it
        // drew before.
        if ((Boolean) checkedStates.get(position)) {
            reasonViewHolder.checkBox.setChecked(true);
        } else {
            reasonViewHolder.checkBox.setChecked(false);
        }
        return convertView;
    }
}
