/*
 * Interface with one no-argument method, called when an operation completes.
 */
package co.norrorel.shipperclient.callback;

public interface SimpleCallback {
    void onComplete();
}
