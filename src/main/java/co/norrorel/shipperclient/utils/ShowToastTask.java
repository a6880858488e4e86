/*
 * Shows a short toast for an activity after cancelling the toast held in ToastLogger.toast, so
 * messages shown this way replace one another instead of queueing.
 */
package co.norrorel.shipperclient.utils;

import android.app.Activity;
import android.widget.Toast;

/**
 * ClassName: ShowToastTask
 * Description: Tasks that display toast
 */
final class ShowToastTask implements Runnable {

    final Activity activity;
    final String message;

    ShowToastTask( final Activity activity, final String message ) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        if( null != ToastLogger.toast ) {
            ToastLogger.toast.cancel();
            ToastLogger.toast = null;
        }
        ToastLogger.toast = Toast.makeText( activity, message, Toast.LENGTH_SHORT );
        ToastLogger.toast.show();
    }
}
