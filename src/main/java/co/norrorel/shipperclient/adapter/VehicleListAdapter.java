/*
 * Shows one row per vehicle, with its name and an icon on a button, capacity text, load and volume
 * text, and a checkbox. Vehicles and checked states are kept as two raw lists matched by position,
 * and both are set by the caller, who keeps the same list objects. getView reuses rows through a
 * VehicleViewHolder stored in the row's tag, and it resets every field on each bind so no recycled
 * content carries over.
 */
package co.norrorel.shipperclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import co.norrorel.shipperclient.R;
import co.norrorel.shipperclient.model.Vehicle;

import java.util.ArrayList;

public class VehicleListAdapter extends BaseAdapter {
    private Context context;

    /**
     * Holds Vehicle objects, and getVehicle casts each one on access.
     */
    private ArrayList vehicles = new ArrayList();

    /**
     * Must hold a Boolean for every vehicle position, or getView fails when it unboxes that entry.
     */
    private ArrayList checkedStates = new ArrayList();

    public VehicleListAdapter(Context context) {
        this.context = context;
    }

    public Vehicle getVehicle(int position) {
        return (Vehicle)this.vehicles.get(position);
    }

    public ArrayList getCheckedStates() {
        return this.checkedStates;
    }

    public void setCheckedStates(ArrayList checkedStates) {
        this.checkedStates =checkedStates;
    }

    /**
     * Keeps the caller's list itself and does not notify, so the caller must call
     * notifyDataSetChanged.
     */
    public void setVehicles(ArrayList vehicles) {
        this.vehicles = vehicles;
    }

    @Override
    public int getCount() {
        return this.vehicles.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the same Vehicle that getVehicle gives, typed as Object for the adapter
        // contract.
        return getVehicle(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VehicleViewHolder holder;

        // Inflation and view lookups happen only for new rows, and reused rows take their views
        // from the holder in the tag.
        if (convertView == null) {
            holder=new VehicleViewHolder(this);
            convertView = LayoutInflater.from(this.context).inflate(R.layout.lv_item_vehicle_list, null);
            holder.imageButton= (Button)convertView.findViewById(R.id.lv_item_vehicle_list_image_button);
            holder.loadText= (TextView)convertView.findViewById(R.id.lv_item_vehicle_list_load_text_view);
            holder.volumeText= (TextView)convertView.findViewById(R.id.lv_item_vehicle_list_volume_text_view);
            holder.checkBox= (CheckBox)convertView.findViewById(R.id.lv_item_vehicle_list_checkbox);
            convertView.setTag(holder);
        }
        else
        {
            holder = (VehicleViewHolder)convertView.getTag();
        }

        Vehicle vehicle=getVehicle(position);
        holder.imageButton.setText(vehicle.getVehicleName());
        // The view named volumeText shows the vehicle's capacity string.
        holder.volumeText.setText(vehicle.getCapacity());
        // The load and volume descriptions are joined with a full-width comma into one line.
        holder.loadText.setText(vehicle.getLoadDescription() + "，" + vehicle.getVolumeDescription());
        // Any vehicle type not listed here shows no icon, so a recycled row never keeps the
        // previous vehicle's icon.
        switch (vehicle.getVehicleType()){
            case 41:
                holder.imageButton.setCompoundDrawablesWithIntrinsicBounds(null, this.context.getResources().getDrawable(R.drawable.icon_van), null, null);
                break;
            case 2:
                holder.imageButton.setCompoundDrawablesWithIntrinsicBounds(null, this.context.getResources().getDrawable(R.drawable.icon_mini_bus), null, null);

                break;
            case 31:
                holder.imageButton.setCompoundDrawablesWithIntrinsicBounds(null, this.context.getResources().getDrawable(R.drawable.icono_iveco), null, null);
                break;
            case 3:
                holder.imageButton.setCompoundDrawablesWithIntrinsicBounds(null, this.context.getResources().getDrawable(R.drawable.icon_golden_cup), null, null);

                break;
            case 51:
                holder.imageButton.setCompoundDrawablesWithIntrinsicBounds(null, this.context.getResources().getDrawable(R.drawable.icon_mini_flat), null, null);

                break;
            case 52:
                holder.imageButton.setCompoundDrawablesWithIntrinsicBounds(null, this.context.getResources().getDrawable(R.drawable.icon_middle_flat), null, null);

                break;
            case 53:
                holder.imageButton.setCompoundDrawablesWithIntrinsicBounds(null, this.context.getResources().getDrawable(R.drawable.icon_normal_flat), null, null);

                break;
            default:
                holder.imageButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                break;
        }

        // The checkbox is set on every bind, so a recycled row shows this position's state and not
        // the previous one.
        holder.checkBox.setChecked(((Boolean)this.checkedStates.get(position)).booleanValue());

        return convertView;
    }
}
