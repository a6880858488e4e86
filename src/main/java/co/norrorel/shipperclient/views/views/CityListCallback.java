/*
 * Handles the city-list request for AddressPicker. On success it rebuilds the picker's items and
 * its flow of CityTagView tags, with the current city first and preselected; on failure it hides
 * the address area. Each tag's click goes through CityTagClickListener back to
 * picker.selectSatellite.
 */
package co.norrorel.shipperclient.views.views;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import co.norrorel.shipperclient.constant.CityVehicleStore;
import co.norrorel.shipperclient.model.City;
import co.norrorel.shipperclient.request.RequestCallbackAdapter;
import co.norrorel.shipperclient.request.Response;

import com.wefika.flowlayout.FlowLayout;

import java.util.ArrayList;

class CityListCallback extends RequestCallbackAdapter {
    final AddressPicker picker;

    CityListCallback(AddressPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onSuccess(@NonNull Object data, @NonNull Response response) {
        // Expects data to be an ArrayList of City; any other type fails here with
        // ClassCastException.
        showCities((ArrayList<City>) data, response);
    }

    @Override
    public void onFailure(@Nullable Throwable error, @NonNull Response response) {
        picker.addressesView.setVisibility(View.GONE);
    }

    public void showCities(@NonNull ArrayList<City> cities, @NonNull Response response) {
        // Old items and tags are cleared first, so a repeated response does not stack tags.
        picker.items.clear();
        picker.satellitesLayout.removeAllViews();

        if (cities.size() > 0) {
            picker.addressesView.setVisibility(View.VISIBLE);
            // The current city is put in front, so three fetched cities give four tags, and index
            // 0, the current city, is the one marked selected.
            picker.items.add(CityVehicleStore.loadCurrentCity());
            picker.items.addAll(cities);

            for (int i = 0; i < picker.items.size(); i++) {
                CityTagView tagView = new CityTagView(picker);
                tagView.setCity(picker.items.get(i));
                tagView.setLayoutParams(new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                picker.satellitesLayout.addView(tagView);

                if (i == 0) {
                    tagView.setSelected(true);
                }
                tagView.setOnClickListener(new CityTagClickListener(this));
            }
        } else {
            picker.addressesView.setVisibility(View.GONE);
        }
    }
}
