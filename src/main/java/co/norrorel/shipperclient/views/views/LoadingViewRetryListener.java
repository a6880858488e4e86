/*
 * Handles a retry click on a LoadingView. With a reload listener set, it shows the progress bar,
 * hides the retry button and then calls reload; with none set, the click does nothing.
 */
package co.norrorel.shipperclient.views.views;

import android.view.View;

class LoadingViewRetryListener implements View.OnClickListener {
    final LoadingView owner;

    LoadingViewRetryListener(LoadingView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.reloadListener != null) {
            owner.progressBar.setVisibility(View.VISIBLE);
            owner.reloadButton.setVisibility(View.GONE);
            owner.reloadListener.reload();
        }
    }
}
