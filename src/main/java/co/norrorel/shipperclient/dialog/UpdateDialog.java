/*
 * Plain Dialog subclass with only a context constructor; UpdateDialogBuilder configures it.
 */
package co.norrorel.shipperclient.dialog;

import android.app.Dialog;
import android.content.Context;

public class UpdateDialog extends Dialog {
    public UpdateDialog(Context context) {
        super(context);
    }
}
