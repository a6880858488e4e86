/*
 * Supplies the settings list with its rows from a fixed array of titles. Each row is a
 * text-and-chevron layout whose subtitle is the app's version name. getView reuses recycled rows
 * through a SettingMenuViewHolder stored as the row view's tag, so findViewById runs only when a
 * row is first inflated.
 */
package co.norrorel.shipperclient.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import co.norrorel.shipperclient.App;
import co.norrorel.shipperclient.R;

class SettingMenuAdapter extends BaseAdapter {
    final SettingActivity activity;
    Context context;
    /**
     * The list length comes from this array; its single entry means "check for updates".
     */
    String[] items = {"检查更新"};

    public SettingMenuAdapter(SettingActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, because the items never change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SettingMenuViewHolder holder;

        if (convertView == null) {
            // 第一次初始化item view
            holder = new SettingMenuViewHolder(this);
            // Inflating with a null parent means the layout params declared on the row's root are
            // not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.lv_item_text_chevron, null);
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.lv_item_text_chevron_textview);
            holder.subtitleView = (TextView) convertView
                    .findViewById(R.id.lv_item_text_chevron_subtitle_textview);
            // 绑定ViewHolder对象
            convertView.setTag(holder);
        } else {
            // 取出ViewHolder对象
            holder = (SettingMenuViewHolder) convertView.getTag();
        }

        // This runs for both new and recycled rows, so a reused view always shows the title of its
        // current position.
        holder.titleView.setText(items[position]);
        // Every row gets the version name as its subtitle, not only the update entry.
        holder.subtitleView.setText(App.getVersionName());

        return convertView;
    }
}
