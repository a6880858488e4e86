package co.norrorel.shipperclient.fragments;

import android.support.annotation.NonNull;

import co.norrorel.shipperclient.model.VersionInfo;
import co.norrorel.shipperclient.utils.UpdateCheckCallback;

/**
 * Links an update check to the profile fragment's screen: a loading indicator is shown when the
 * check starts and hidden when it finishes, and an up-to-date result shows a toast.
 */
class UpdateCheckListener implements UpdateCheckCallback {

    @Override
    public void onCheckStart() {
        fragment.showLoading();
    }

    @Override
    public boolean onNewVersion(@NonNull VersionInfo response) {
        return false;
    }

    @Override
    public void onCheckFinish() {
        fragment.hideLoading();
    }

    @Override
    public void onCheckFailed() {

    }
    @Override
    public void onLatestVersion() {
        fragment.showErrorToast("您已安装最新版本");
    }
    
    final ProfileFragment fragment;
    
    UpdateCheckListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }
}
