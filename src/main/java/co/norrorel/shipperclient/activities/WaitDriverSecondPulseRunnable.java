/*
 * Starts the pulse animation on the activity's second pulse image, passing 250 as the float
 * argument; the third-pulse runnable does the same for its image.
 */
package co.norrorel.shipperclient.activities;

class WaitDriverSecondPulseRunnable implements Runnable {
    final WaitAndSelectDriverActivity activity;

    WaitDriverSecondPulseRunnable(WaitAndSelectDriverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startPulseAnimation(250.0F,
                activity.pulse2ImageView);
    }
}
