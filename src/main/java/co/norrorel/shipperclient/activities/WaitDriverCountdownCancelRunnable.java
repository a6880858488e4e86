/*
 * Posted once the waiting countdown times out, it cancels the order through the activity of the
 * countdown that scheduled it.
 */
package co.norrorel.shipperclient.activities;

class WaitDriverCountdownCancelRunnable implements Runnable {
    final WaitDriverCountdownRunnable countdown;

    WaitDriverCountdownCancelRunnable(WaitDriverCountdownRunnable countdown) {
        this.countdown = countdown;
    }

    @Override
    public void run() {
        countdown.activity.cancelOrder();
    }
}
