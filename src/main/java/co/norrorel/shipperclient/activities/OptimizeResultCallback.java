package co.norrorel.shipperclient.activities;

/**
 * Receives the route optimization result, or a request to clear it.
 */
interface OptimizeResultCallback {

    public void showResult(int time, String desc, String lid);
    public void reset();

}
