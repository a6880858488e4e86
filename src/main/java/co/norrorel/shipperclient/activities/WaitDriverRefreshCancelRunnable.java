/*
 * Posted after the driver-choice countdown runs out, it cancels the order through the activity
 * reached by way of the refresh runnable's list callback.
 */
package co.norrorel.shipperclient.activities;

class WaitDriverRefreshCancelRunnable implements Runnable {
    final WaitDriverRefreshRunnable refreshRunnable;

    WaitDriverRefreshCancelRunnable(WaitDriverRefreshRunnable refreshRunnable) {
        this.refreshRunnable = refreshRunnable;
    }

    @Override
    public void run() {
        refreshRunnable.callback.activity.cancelOrder();
    }
}
