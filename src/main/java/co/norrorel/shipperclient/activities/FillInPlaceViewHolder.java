/*
 * Caches a saved-address row's title, subtitle and checkbox views, so FillInPlaceAdapter finds
 * them once per inflated row.
 */
package co.norrorel.shipperclient.activities;

import android.widget.CheckBox;
import android.widget.TextView;

class FillInPlaceViewHolder
{
    final FillInPlaceAdapter adapter;

    FillInPlaceViewHolder(FillInPlaceAdapter adapter)
    {
        this.adapter = adapter;
    }

    TextView titleText, subtitleText;
    CheckBox checkBox;
}
