package co.norrorel.shipperclient.utils;

import android.content.DialogInterface;

import co.norrorel.shipperclient.model.VersionInfo;

/**
 * "立即更新" in AppInitializer's update dialog.
 */
class UpdateConfirmClickListener implements DialogInterface.OnClickListener {
    final AppInitializer initializer;
    final VersionInfo versionInfo;

    UpdateConfirmClickListener(AppInitializer initializer, VersionInfo versionInfo) {
        this.initializer = initializer;
        this.versionInfo = versionInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        initializer.startUpdate(versionInfo);
    }
}
