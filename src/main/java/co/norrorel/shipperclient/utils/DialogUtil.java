package co.norrorel.shipperclient.utils;

import android.app.Dialog;

public class DialogUtil {

    /**
     * Dismisses the dialog if there is one and it is showing.
     */
    public static void dismiss(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
