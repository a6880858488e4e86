package co.norrorel.shipperclient.utils;

import android.os.Handler;

import java.util.TimerTask;

/**
 * Timer task of TimerUtil.schedulePeriodic: each tick runs the runnable on the handler's thread.
 */
class RepeatTask extends TimerTask {
    final Handler handler;
    final Runnable runnable;

    RepeatTask(Handler handler, Runnable runnable) {
        this.handler = handler;
        this.runnable = runnable;
    }

    @Override
    public void run() {
        // TimerTask runs on the timer's own thread; posting moves the runnable onto the handler's
        // thread for each tick.
        handler.post(runnable);
    }
}
