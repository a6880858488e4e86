package co.norrorel.shipperclient.activities;

/**
 * Receives the reason chosen in the cancel-reason dialog, or word that the dialog was closed.
 */
interface CancelReasonCallback {

    /**
     * Called once a reason is picked; reset covers the dialog closing instead.
     */
    public void onReasonChosen(int index, String reason, String cause);
    public void reset();

}
