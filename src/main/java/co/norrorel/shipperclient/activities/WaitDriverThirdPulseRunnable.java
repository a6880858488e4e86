/*
 * Starts the pulse animation on the activity's third pulse image with the float argument 250,
 * mirroring the second-pulse runnable.
 */
package co.norrorel.shipperclient.activities;

class WaitDriverThirdPulseRunnable implements Runnable {
    final WaitAndSelectDriverActivity activity;

    WaitDriverThirdPulseRunnable(WaitAndSelectDriverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startPulseAnimation(250.0F,
                activity.pulse3ImageView);
    }
}
