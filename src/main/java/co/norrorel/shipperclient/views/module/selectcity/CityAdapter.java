/*
 * Backs the city ListView. It holds the current list of City objects and answers count and item
 * lookups from it. It builds each row by inflating the layout only when no recycled view is
 * offered, caching that row's name and splitter views in a CityViewHolder stored as the view's
 * tag. Callers replace the list with setCities and must then call notifyDataSetChanged, as
 * SelectCityActivity does, for the rows to redraw.
 */
package co.norrorel.shipperclient.views.module.selectcity;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import co.norrorel.shipperclient.R;
import co.norrorel.shipperclient.model.City;

import java.util.ArrayList;

public class CityAdapter extends BaseAdapter {

    final Activity activity;

    /**
     * Starts empty, so getCount is 0 before any cities arrive; elements are cast to City only when
     * read.
     */
    ArrayList cities = new ArrayList();
    Context context;

    public CityAdapter(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    public City getCity(int index) {
        return (City) cities.get(index);
    }

    public void setCities(ArrayList cities) {
        this.cities = cities;
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return getCity(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids refer to slots rather than particular cities once
        // the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CityViewHolder holder;
        if (convertView == null) {
            holder = new CityViewHolder(this);

            convertView = LayoutInflater.from(context).inflate(R.layout.lv_item_select_city, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.lv_item_select_city_text_view);
            holder.splitterView = convertView.findViewById(R.id.lv_item_select_city_splitter_view);

            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder in the tag, so its child views are not
            // looked up again.
            holder = (CityViewHolder) convertView.getTag();
        }

        City city = getCity(position);
        holder.nameView.setText(city.getCityName());

        // Only the last row hides its splitter; with 3 cities, position 2 hides it while positions
        // 0 and 1 show it. VISIBLE is set explicitly because a recycled view may previously have
        // been the last row.
        if (position == cities.size() - 1) {
            holder.splitterView.setVisibility(View.GONE);
        } else {
            holder.splitterView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
