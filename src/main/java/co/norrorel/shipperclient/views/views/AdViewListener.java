/*
 * Callbacks from AdView for a tap on the ad or its close button.
 */
package co.norrorel.shipperclient.views.views;

import co.norrorel.shipperclient.model.ThemedDialog;

public interface AdViewListener {

    void onContentClick(ThemedDialog dialog);

    void onClose(ThemedDialog dialog);
}
