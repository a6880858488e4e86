/*
 * Caches the button, two text views and checkbox of one VehicleListAdapter row so reused rows
 * avoid repeated view lookups.
 */
package co.norrorel.shipperclient.adapter;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

class VehicleViewHolder
{
    final VehicleListAdapter adapter;
    Button imageButton;
    TextView loadText;
    TextView volumeText;
    CheckBox checkBox;

    VehicleViewHolder(VehicleListAdapter adapter)
    {
        this.adapter = adapter;
    }
}
