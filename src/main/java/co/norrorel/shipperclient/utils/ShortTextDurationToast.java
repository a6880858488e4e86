package co.norrorel.shipperclient.utils;

import android.widget.Toast;

import co.norrorel.shipperclient.App;

/**
 * Shows the text for the given Toast duration; ToastUtil posts it to the main thread. The previous
 * toast is cancelled first, so only the latest one stays on screen. The other toast runnables are
 * this one with a fixed duration.
 */
class ShortTextDurationToast implements Runnable {

    final CharSequence text;
    final int duration;

    ShortTextDurationToast(CharSequence text, int duration) {
        this.text = text;
        this.duration = duration;
    }

    @Override
    public void run() {
        // ToastUtil.toast is shared by every toast runnable. Cancelling the old one first stops a
        // burst of calls from queueing one toast after another.
        if (ToastUtil.toast != null) {
            ToastUtil.toast.cancel();
        }
        ToastUtil.toast = Toast.makeText(App.getApplication(), text, duration);
        ToastUtil.toast.show();
    }
}
