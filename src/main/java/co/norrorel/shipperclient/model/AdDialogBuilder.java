package co.norrorel.shipperclient.model;

import android.app.Activity;

import co.norrorel.shipperclient.views.views.AdView;

/**
 * Builds the ad popup: a ThemedDialog showing the ad in an AdView, whose clicks go to the listener.
 */
public class AdDialogBuilder {
    private AdInfo ad;
    private AdPopupListener listener;

    public AdDialogBuilder setAd(AdInfo ad) {
        this.ad = ad;
        return this;
    }

    public AdDialogBuilder setListener(AdPopupListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Builds a new dialog and view on each call without showing it. An unset ad or listener is
     * passed on as null.
     */
    public ThemedDialog build(Activity activity) {
        ThemedDialog dialog = new ThemedDialog(activity);
        AdView adView = new AdView(activity);
        adView.setData(ad);
        // The view keeps the dialog so its clicks can hand it to the listener to dismiss.
        adView.setAdItem(dialog);
        adView.setListener(listener);
        dialog.setContentView(adView);
        return dialog;
    }
}
