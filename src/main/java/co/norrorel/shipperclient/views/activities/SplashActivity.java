/*
 * Splash screen that gates entry to the main page on runtime permissions. onCreate shows the
 * layout and calls requestPermissions. On Android M and later, if any of the five required
 * permissions is missing, the system prompt appears and onRequestPermissionsResult decides the
 * next step. Otherwise navigateToMain posts a SplashDelayTask that opens the main page after 3000
 * ms. Any denial shows a dialog whose buttons either open the app settings or finish the activity.
 */
package co.norrorel.shipperclient.views.activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import co.norrorel.shipperclient.R;

public class SplashActivity extends MvpActivity {
    private void navigateToMain() {
        new Handler().postDelayed(new SplashDelayTask(this), 3000);

    }

    private void requestPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (hasMissingPermissions()) {
                // Returns without navigating; the flow resumes in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, getRequiredPermissions(), 1051);
                return;
            }
        }

        navigateToMain();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private boolean hasMissingPermissions() {
        for (String permission : getRequiredPermissions()) {
            int permission_status = ContextCompat.checkSelfPermission(this, permission);
            if (permission_status != PackageManager.PERMISSION_GRANTED) {
                // Stops at the first permission not granted, so one missing permission is enough
                // to request the whole list.
                return true;
            }
        }

        return false;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private String[] getRequiredPermissions() {
        return new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE};
    }

    private void showPermissionDeniedDialog() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("您拒绝了示例物流的权限请求，应用将无法正常工作")
                .setPositiveButton("去设置", new SettingsClickListener(this))
                .setNegativeButton("取消", new ExitClickListener(this))
                .create().show();
    }

    final void openAppSettings() {
        try {
            String PACKAGE_URL_SCHEME = "package:";
            // The package: URI names this app, so the settings screen opens on its own details
            // page. Any exception from startActivity is swallowed, so the caller still goes on to
            // finish.
            Intent intent = new Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse(PACKAGE_URL_SCHEME + getPackageName()));
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Back presses are consumed and do nothing, so the user cannot leave the splash screen while
     * the permission flow or the delay runs.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        requestPermissions();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // A single denied entry shows the dialog; an empty grantResults array skips the loop and
        // navigates.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                showPermissionDeniedDialog();
                return;
            }
        }

        navigateToMain();
    }
}
