/*
 * Reports failure, either without detail or with an integer code.
 */
package co.norrorel.shipperclient.callback;

public interface ProgressCallback {
    void onFailure();

    void onFailureCode(int code);
}
