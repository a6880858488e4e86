package co.norrorel.shipperclient.model;

import android.app.Activity;

import co.norrorel.shipperclient.views.views.AdViewListener;

/**
 * Clicks of the ad popup: the picture opens the ad's web page, the close button only closes. Either
 * way the popup goes and another ad may show later.
 */
public class AdPopupListener implements AdViewListener {
    final AdInfo ad;
    final Activity activity;

    public AdPopupListener(AdInfo ad, Activity activity) {
        this.ad = ad;
        this.activity = activity;
    }

    @Override
    public void onContentClick(ThemedDialog dialog) {
        // The popup is dismissed before the web page opens, so it is gone when the user comes
        // back.
        close(dialog);
        ad.openWebPage(activity);
    }

    @Override
    public void onClose(ThemedDialog dialog) {
        close(dialog);
    }

    private void close(ThemedDialog dialog) {
        dialog.dismiss();
        // Reset on both paths so this popup no longer holds back a later ad.
        AdInfo.showing = false;
    }
}
