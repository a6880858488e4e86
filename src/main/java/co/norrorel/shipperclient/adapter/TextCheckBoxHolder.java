/*
 * Caches the title and checkbox of one TextCheckBoxAdapter row so a reused row skips view lookups.
 */
package co.norrorel.shipperclient.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

class TextCheckBoxHolder
{
    final TextCheckBoxAdapter adapter;

    TextView title;
    CheckBox checkBox;

    TextCheckBoxHolder(TextCheckBoxAdapter adapter)
    {
        this.adapter =adapter;
    }
}
