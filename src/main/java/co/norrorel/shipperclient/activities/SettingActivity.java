/*
 * Settings screen with a navigation bar, a menu list and a logout button. The list item at
 * position 0 starts an update check: a cancelable progress dialog is shown while
 * AppUpdateApi.checkUpdate runs with a callback that holds the dialog. handleUpdateInfo and
 * onUpdateClick are package-private, so other classes in this package can drive the update dialog
 * and the download. A forced update blocks the screen with a download dialog; an optional one
 * starts a background download service.
 */
package co.norrorel.shipperclient.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import co.norrorel.shipperclient.App;
import co.norrorel.shipperclient.R;
import co.norrorel.shipperclient.constant.AppConfig;
import co.norrorel.shipperclient.dialog.UpdateDialogBuilder;
import co.norrorel.shipperclient.model.VersionInfo;
import co.norrorel.shipperclient.request.api.AppUpdateApi;
import co.norrorel.shipperclient.services.SimpleDownloadService;
import co.norrorel.shipperclient.utils.TextUtil;
import co.norrorel.shipperclient.utils.ToastUtil;
import co.norrorel.shipperclient.views.activities.MvpActivity;
import co.norrorel.shipperclient.views.views.NavigationBar;

public class SettingActivity extends MvpActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private NavigationBar navigationBar;
    private ListView listView;

    private void initWidget() {
        navigationBar = (NavigationBar) findViewById(R.id.activity_setting_navigation_bar);
        navigationBar.leftItem.setImageResource(R.drawable.icon_back);
        navigationBar.centerItem.setText(R.string.setting);
        navigationBar.rightItem.setVisibility(View.GONE);
        // The back item and the logout button share onClick, which tells them apart by view id.
        navigationBar.leftItem.setOnClickListener(this);

        listView = (ListView) findViewById(R.id.activity_setting_listview);
        listView.setAdapter(new SettingMenuAdapter(this, this));
        listView.setOnItemClickListener(this);

        Button logoutButton = (Button) findViewById(R.id.activity_setting_logout_button);
        logoutButton.setOnClickListener(this);
    }

    private void showLogoutConfirm() {
        new AlertDialog
                .Builder(this)
                .setMessage(R.string.confirm_to_quit_login_ma)
                .setPositiveButton(R.string.confirm, new SettingConfirmClickListener(this))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * A null result means nothing was found. Otherwise a newer version code shows a dialog; for
     * example, server code 12 against installed code 11 shows it, while 11 against 11 only shows
     * the up-to-date toast.
     */
    final void handleUpdateInfo(VersionInfo versionInfo) {
        if (versionInfo == null) {
            ToastUtil.showShortText("未检测到更新");
            return;
        }

        if (versionInfo.getVersionCode() > App.getVersionCode()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                    .setTitle("检查到新版本:" + versionInfo.getVersionName())
                    .setPositiveButton("立即更新", new SettingUpdateConfirmListener(this, versionInfo));
            String alertMessage = "";
            // A forced update makes the dialog non-cancelable and adds no negative button, so the
            // update button is the only way out of it.
            if (versionInfo.isForceUpdate()) {
                alertMessage += "本次升级将影响到客户端正常使用，请立即下载并更新客户端\n\n";
                builder.setCancelable(false);
            } else {
                builder.setNegativeButton("下次再说", new SettingNoOpClickListener(this));
            }
            // The notes are appended after any forced-update warning; with neither present, the
            // message is empty.
            if (!TextUtil.isEmpty(versionInfo.getUpdateInfo())) {
                alertMessage += "本次更新内容\n\n";
                alertMessage += versionInfo.getUpdateInfo();
            }
            builder.setMessage(alertMessage);
            builder.show();
        } else {
            ToastUtil.showShortText("您已安装最新版本");
        }
    }

    private void requestUpdateInfo() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(getString(R.string.loading_wait_a_second));
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new SettingCheckUpdateCancelListener(this));
        progressDialog.show();

        AppUpdateApi.checkUpdate(new SettingCheckUpdateCallback(this, progressDialog));
    }

    final void onUpdateClick(final VersionInfo versionInfo) {
        // Nothing happens with a null version or an empty URL.
        if (versionInfo != null && !TextUtil.isEmpty(versionInfo.getUrl())) {
            if (versionInfo.isForceUpdate()) {
                showDownloadDialog(versionInfo);
            } else {
                startDownloadService(versionInfo);
                toast("开始下载");
            }
        }
    }

    private void startDownloadService(@NonNull VersionInfo versionInfo) {
        try {
            Intent intent = new Intent(this, SimpleDownloadService.class);
            // The service reads the download address from "url" and the file name from "name"; the
            // file name comes from AppConfig.appFileName.
            intent.putExtra("url", versionInfo.getUrl());
            intent.putExtra("name", AppConfig.appFileName);
            startService(intent);
        } catch (Exception e) {
        }
    }

    private void showDownloadDialog(@NonNull VersionInfo versionInfo) {
        // This dialog is non-cancelable and gets the version data, used for forced updates in
        // place of the background service.
        new UpdateDialogBuilder(this)
                .setData(versionInfo)
                .setTitle("正在下载更新")
                .setCancelable(false)
                .setOnCancelListener(new SettingCancelFinishListener(this))
                .build()
                .show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.navigation_bar_view_left_item:
                finish();
                break;
            case R.id.activity_setting_logout_button:
                showLogoutConfirm();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initWidget();
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // Only the first menu row has an action; clicks on any other row are ignored.
        switch (position) {
            case 0:
                requestUpdateInfo();
                break;
            default:
                break;
        }
    }

}
