/*
 * Clears the activity's exitPending flag when run; whoever schedules it decides how long the flag
 * stays set.
 */
package co.norrorel.shipperclient.views.module.mainpage;

class ClearFlagRunnable implements Runnable {
    final MainPageActivity activity;

    ClearFlagRunnable(MainPageActivity host) {
        this.activity = host;
    }

    @Override
    public void run() {
        this.activity.exitPending = false;
    }
}
