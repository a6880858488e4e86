package co.norrorel.shipperclient.model;

import android.app.Dialog;
import android.content.Context;

import co.norrorel.shipperclient.R;

/**
 * The ad popup: a borderless dialog whose content AdDialogBuilder sets to an AdView.
 */
public class ThemedDialog extends Dialog {

    public ThemedDialog(Context context) {
        // The theme is fixed here, at construction, for every instance.
        super(context, R.style.CustomDialog);
    }
}
