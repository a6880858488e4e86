package co.norrorel.shipperclient.activities;

/**
 * Starts the pulse animation on the third pulse image with 250.
 */
class WaitDriverSecondPanRunnable implements Runnable {
    final WaitAndSelectDriverActivity activity;

    WaitDriverSecondPanRunnable(WaitAndSelectDriverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startPulseAnimation(250.0F,
                activity.pulse3ImageView);
    }
}
