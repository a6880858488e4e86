package co.norrorel.shipperclient.utils;

import android.content.Intent;
import android.net.Uri;

import co.norrorel.shipperclient.App;

import java.io.File;

/**
 * Hands a downloaded APK to the system installer. The app targets SDK 23, so a file:// URI may
 * leave the app.
 */
public class ApkInstaller {

    public static void installApk(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // Needed because the activity is started from the application context, not from an
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getApplication().startActivity(intent);
    }

    public static void installApk(File file) {
        installApk(Uri.fromFile(file));
    }
}
