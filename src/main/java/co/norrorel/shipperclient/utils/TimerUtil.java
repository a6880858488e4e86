/*
 * Schedules a Runnable on a new java.util.Timer, with a Handler made on the calling thread passed
 * to the task. It returns the Timer so callers can stop it with cancelTimer, which ignores null.
 */
package co.norrorel.shipperclient.utils;

import android.os.Handler;

import java.util.Timer;

public class TimerUtil {
	public static Timer scheduleRepeating(Runnable runnable, int times, long delay, int period) {
		// Number of runs done so far, shared with the task
		final int[] count = {0};
		// new Handler() binds to the calling thread's Looper, so the caller's thread must have
		// one.
		Handler handler = new Handler();
		Timer timer = new Timer();
		timer.schedule(new CountedRepeatTask(handler, runnable, count, times, timer), delay, period);
		return timer;
	}

	public static Timer schedulePeriodic(Runnable runnable, long delay, int period) {
		Handler handler = new Handler();
		Timer timer = new Timer();
		timer.schedule(new RepeatTask(handler, runnable), delay, period);
		return timer;
	}

	public static void cancelTimer(Timer timer) {
		if (timer != null) {
			timer.cancel();
		}
	}
}
