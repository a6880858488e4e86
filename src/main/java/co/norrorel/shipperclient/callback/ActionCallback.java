/*
 * Interface with one no-argument execute method for running an action.
 */
package co.norrorel.shipperclient.callback;

public interface ActionCallback {
    void execute();
}
