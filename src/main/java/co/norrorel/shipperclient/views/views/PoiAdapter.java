/*
 * Backs the AddressPicker's POI list. Each PoiItem shows its title and a subtitle, and row 0 gets
 * a pin icon instead of a subtitle when the picker's hasCurrentLocationItem is set. Rows are
 * recycled, with a PoiViewHolder kept as each row's tag.
 */
package co.norrorel.shipperclient.views.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import co.norrorel.shipperclient.R;
import co.norrorel.shipperclient.utils.TextUtil;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

class PoiAdapter extends BaseAdapter {

    private ArrayList<PoiItem> items = new ArrayList<>();
    private Context context;
    final AddressPicker picker;

    public PoiAdapter(AddressPicker picker, Context context) {
        this.picker = picker;
        this.context = context;
    }

    /**
     * Returns the live list, so changes made through it show up in the adapter.
     */
    public ArrayList<PoiItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<PoiItem> items) {
        // Only swaps the list reference; nothing here calls notifyDataSetChanged.
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PoiViewHolder holder;

        // A new row inflates the layout once and caches its child views in the tag; recycled rows
        // reuse them.
        if(convertView == null){
            holder = new PoiViewHolder(this);
            convertView = View.inflate(context, R.layout.lv_item_title_subtitle, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.lv_item_title_subtitle_subtitle_pin);
            holder.titleText = (TextView) convertView.findViewById(R.id.lv_item_title_subtitle_title_textview);
            holder.subtitleText = (TextView) convertView.findViewById(R.id.lv_item_title_subtitle_subtitle_textview);
            convertView.setTag(holder);
        }else{
            holder = (PoiViewHolder) convertView.getTag();
        }

        PoiItem item = (PoiItem) getItem(position);
        holder.titleText.setText(item.getTitle());
        // Falls back to the area name when TextUtil reports the snippet empty.
        if(!TextUtil.isEmpty(item.getSnippet())){
            holder.subtitleText.setText(item.getSnippet());
        }else{
            holder.subtitleText.setText(item.getAdName());
        }

        // 显示当前位置的图标
        if (picker.hasCurrentLocationItem && position == 0) {
            holder.icon.setVisibility(View.VISIBLE);
            holder.subtitleText.setVisibility(View.GONE);
        } else {
            // This branch resets both views, since a row recycled from position 0 may still show
            // the icon and hide the subtitle.
            holder.icon.setVisibility(View.GONE);
            holder.subtitleText.setVisibility(View.VISIBLE);
        }

        return convertView;
    }
}
