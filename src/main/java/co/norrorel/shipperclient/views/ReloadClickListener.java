package co.norrorel.shipperclient.views;

import android.view.View;

/**
 * Reload button of LoadingView: shows the progress bar again and asks the listener to reload.
 */
class ReloadClickListener implements View.OnClickListener {
    final LoadingView owner;

    ReloadClickListener(LoadingView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Without a listener nothing changes. The views switch before reload, so a reload that
        // ends at once can switch them back.
        if (owner.reloadListener != null) {
            owner.progressBar.setVisibility(View.VISIBLE);
            owner.reloadButton.setVisibility(View.GONE);
            owner.reloadListener.reload();
        }
    }
}
