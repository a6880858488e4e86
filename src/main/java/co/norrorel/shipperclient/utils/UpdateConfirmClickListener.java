/*
 * Keeps the checker and the offered version so that the dialog's positive button can start that
 * version's download through startUpdate. The pressed button's id is not looked at.
 */
package co.norrorel.shipperclient.utils;

import android.content.DialogInterface;

import co.norrorel.shipperclient.model.VersionInfo;

/**
 * "立即更新" in UpdateChecker's update dialog.
 */
class UpdateConfirmClickListener implements DialogInterface.OnClickListener {
    final UpdateChecker checker;
    final VersionInfo versionInfo;

    UpdateConfirmClickListener(UpdateChecker checker, VersionInfo versionInfo) {
        this.checker = checker;
        this.versionInfo = versionInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        checker.startUpdate(versionInfo);
    }
}
