package co.norrorel.shipperclient.utils;

import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Timer task of TimerUtil.scheduleRepeating: runs the runnable on the handler's thread "times"
 * times, then cancels the timer.
 */
class CountedRepeatTask extends TimerTask {
    final Handler handler;
    final Runnable runnable;
    /**
     * A one-element array, so the count lives outside this task and the caller can read it.
     */
    final int[] count;
    final int times;
    final Timer timer;

    CountedRepeatTask(Handler handler, Runnable runnable, int[] count, int times, Timer timer) {
        this.handler = handler;
        this.runnable = runnable;
        this.count = count;
        this.times = times;
        this.timer = timer;
    }

    @Override
    public void run() {
        // Counted before posting. With times 3 the runnable is posted 3 times, and with times 0 or
        // less it is still posted once before the timer is cancelled.
        count[0]++;
        handler.post(runnable);
        if (count[0] >= times) {
            timer.cancel();
        }
    }
}
