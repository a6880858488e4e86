/*
 * Receives an untyped ArrayList result together with a message string.
 */
package co.norrorel.shipperclient.callback;

import java.util.ArrayList;

public interface ListCallback {
    void onResult(ArrayList data, String message);
}
