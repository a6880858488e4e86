package co.norrorel.shipperclient.model;

import android.app.Activity;

import co.norrorel.shipperclient.views.views.AdView;

/**
 * Builds the ad popup: a ThemedDialog showing the ad in an AdView, whose clicks go to the listener.
 */
public class ConfirmDialogBuilder {
    private AdInfo ad;
    private LogoutListener listener;

    public ConfirmDialogBuilder setSession(AdInfo ad) {
        this.ad = ad;
        return this;
    }

    public ConfirmDialogBuilder setListener(LogoutListener listener) {
        this.listener = listener;
        return this;
    }

    public ThemedDialog build(Activity activity) {
        ThemedDialog dialog = new ThemedDialog(activity);
        AdView adView = new AdView(activity);
        adView.setData(ad);
        adView.setAdItem(dialog);
        adView.setListener(listener);
        dialog.setContentView(adView);
        return dialog;
    }
}
