/*
 * Callback that LoadingView's retry click invokes to restart loading.
 */
package co.norrorel.shipperclient.views.views;

public interface ReloadListener {
    void reload();
}
