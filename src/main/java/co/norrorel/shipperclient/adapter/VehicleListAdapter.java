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

    private ArrayList vehicles = new ArrayList();

    /**
     * Indexed by the same position as vehicles; it must be at least as long, with non-null
     * Booleans, or getView throws.
     */
    private ArrayList checkedStates = new ArrayList();

    public VehicleListAdapter(Context paramContext) {
        this.context = paramContext;
    }

    public Vehicle getVehicle(int paramInt) {
        return (Vehicle)this.vehicles.get(paramInt);
    }

    public ArrayList getCheckedStates() {
        return this.checkedStates;
    }

    public void setCheckedStates(ArrayList paramArrayList) {
        this.checkedStates =paramArrayList;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so external changes alter getCount and
     * the rows.
     */
    public void setVehicles(ArrayList paramArrayList) {
        this.vehicles = paramArrayList;
    }

    @Override
    public int getCount() {
        return this.vehicles.size();
    }

    @Override
    public Object getItem(int paramInt) {
        return getVehicle(paramInt);
    }

    @Override
    public long getItemId(int paramInt) {
        return paramInt;
    }

    /**
     * Rows are recycled through the view's tag, so every field shown is set again below for each
     * position.
     */
    @Override
    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        VehicleViewHolder localVehicleViewHolder;

        if (paramView == null) {
            localVehicleViewHolder=new VehicleViewHolder(this);
            paramView = LayoutInflater.from(this.context).inflate(R.layout.lv_item_vehicle_list, null);
            localVehicleViewHolder.imageButton= (Button)paramView.findViewById(R.id.lv_item_vehicle_list_image_button);
            localVehicleViewHolder.loadText= (TextView)paramView.findViewById(R.id.lv_item_vehicle_list_load_text_view);
            localVehicleViewHolder.volumeText= (TextView)paramView.findViewById(R.id.lv_item_vehicle_list_volume_text_view);
            localVehicleViewHolder.checkBox= (CheckBox)paramView.findViewById(R.id.lv_item_vehicle_list_checkbox);
            paramView.setTag(localVehicleViewHolder);
        }
        else
        {
            localVehicleViewHolder = (VehicleViewHolder)paramView.getTag();
        }

        Vehicle localVehicle=getVehicle(paramInt);
        localVehicleViewHolder.imageButton.setText(localVehicle.getVehicleName());
        // If getCapacity returns an int, setText treats it as a string resource id instead of
        // text.
        localVehicleViewHolder.volumeText.setText(localVehicle.getCapacity());
        // The load and volume descriptions are joined with a full-width Chinese comma.
        localVehicleViewHolder.loadText.setText(localVehicle.getLoadDescription() + "，" + localVehicle.getVolumeDescription());
        // Any vehicle type not listed here shows no icon, so a recycled row never keeps the
        // previous vehicle's icon.
        switch (localVehicle.getVehicleType()){
            case 41:
                localVehicleViewHolder.imageButton.setCompoundDrawablesWithIntrinsicBounds(null, this.context.getResources().getDrawable(R.drawable.icon_van), null, null);
                break;
            case 2:
                localVehicleViewHolder.imageButton.setCompoundDrawablesWithIntrinsicBounds(null, this.context.getResources().getDrawable(R.drawable.icon_mini_bus), null, null);

                break;
            case 31:
                localVehicleViewHolder.imageButton.setCompoundDrawablesWithIntrinsicBounds(null, this.context.getResources().getDrawable(R.drawable.icono_iveco), null, null);
                break;
            case 3:
                localVehicleViewHolder.imageButton.setCompoundDrawablesWithIntrinsicBounds(null, this.context.getResources().getDrawable(R.drawable.icon_golden_cup), null, null);

                break;
            case 51:
                localVehicleViewHolder.imageButton.setCompoundDrawablesWithIntrinsicBounds(null, this.context.getResources().getDrawable(R.drawable.icon_mini_flat), null, null);

                break;
            case 52:
                localVehicleViewHolder.imageButton.setCompoundDrawablesWithIntrinsicBounds(null, this.context.getResources().getDrawable(R.drawable.icon_middle_flat), null, null);

                break;
            case 53:
                localVehicleViewHolder.imageButton.setCompoundDrawablesWithIntrinsicBounds(null, this.context.getResources().getDrawable(R.drawable.icon_normal_flat), null, null);

                break;
            default:
                localVehicleViewHolder.imageButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                break;
        }

        localVehicleViewHolder.checkBox.setChecked(((Boolean)this.checkedStates.get(paramInt)).booleanValue());

        return paramView;
    }
}
