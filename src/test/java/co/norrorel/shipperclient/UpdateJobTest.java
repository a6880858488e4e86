/*
 * Covers the app's update paths against the test server. The tests first make the package report a
 * chosen version code. They then publish a newer version or a patch and follow what the app does.
 * A cancelable offer leads to a DownloadManager download, and the test plays the download system's
 * part. A non-cancelable offer downloads inside UpdateDialog. Both end in an install intent.
 * PatchLoader copies each new patch into files/apatch once. offer() and waitForPatch poll through
 * waitFor, because the server answers on other threads.
 */
package co.norrorel.shipperclient;

import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.ListView;

import co.norrorel.shipperclient.activities.SettingActivity;
import co.norrorel.shipperclient.dialog.UpdateDialog;
import co.norrorel.shipperclient.services.SimpleDownloadService;
import co.norrorel.shipperclient.utils.PatchLoader;
import co.norrorel.shipperclient.views.module.mainpage.MainPageActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Scanner;
import java.util.concurrent.Callable;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** New versions (J22, the drawer's check of J2) and hot patches (J28). */
public class UpdateJobTest extends ShipperTestBase {

    @Test
    public void theDrawerOffersANewerVersionThatDownloadManagerFetches() throws Exception {
        // Sets the installed version to the server's newest, so the first check finds nothing
        // newer.
        int installed = installNewestVersion();
        login("13700000141");
        MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        main.findViewById(R.id.drawer_profile_update_ll).performClick();
        // The toast is the only sign of the first check, so the test waits for it before
        // publishing a newer version.
        waitForToast("您已安装最新版本");

        // One above the installed code, so the next check finds it; with false the offer must stay
        // cancelable, unlike the true case in the next test.
        server().publishVersion(installed + 1, "1.1", false, "修复已知问题", null);
        main.findViewById(R.id.drawer_profile_update_ll).performClick();
        AlertDialog offer = offer("检查到新版本:1.1");
        assertTrue(shadowOf(offer).isCancelable());
        // The positive button starts the download; the toast after one idle confirms it began.
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("开始下载", ShadowToast.getTextOfLatestToast());

        // The host's part: DownloadManager fetches into the request's destination, then tells.
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric only records started services, so the test creates the recorded
        // SimpleDownloadService itself and runs one start command (startId 1).
        Robolectric.buildService(SimpleDownloadService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        DownloadManager dm = (DownloadManager) app.getSystemService(Application.DOWNLOAD_SERVICE);
        // The first row is the request the service enqueued; the test expects it to be the only
        // one.
        Cursor c = dm.query(new DownloadManager.Query());
        assertTrue(c.moveToFirst());
        long id = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_ID));
        File file = new File(Uri.parse(c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))).getPath());
        // Checks only the last two path parts: a folder named Download and the file 货运助手.apk.
        assertEquals("Download/货运助手.apk", file.getParentFile().getName() + "/" + file.getName());
        // The shadow download manager writes nothing, so the folder is made before the test copies
        // the body from the request's URI into it.
        file.getParentFile().mkdirs();
        Files.copy(new URL(c.getString(c.getColumnIndex(DownloadManager.COLUMN_URI))).openStream(), file.toPath());
        ((ShadowDownloadManager.ShadowRequest) Shadow.extract(shadowOf(dm).getRequest(id))).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // Carries the request's id, so the app's receiver can match the completion to its own
        // download and start the install.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        ShadowLooper.idleMainLooper();
        assertInstalls(file);
    }

    @Test
    public void settingsOfferAForcedUpdateThatDownloadsInTheDialog() throws Exception {
        int installed = installNewestVersion();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        byte[] apk = "APK 2.0".getBytes("UTF-8");
        // Forced, with apk bytes that the server serves, so the download inside the dialog can be
        // checked byte for byte.
        server().publishVersion(installed + 1, "2.0", true, "", apk);
        ((ListView) settings.findViewById(R.id.activity_setting_listview)).performItemClick(null, 0, 0);
        AlertDialog offer = offer("检查到新版本:2.0");
        assertFalse(shadowOf(offer).isCancelable());
        // With empty notes the message is the fixed warning followed by two line breaks.
        assertEquals("本次升级将影响到客户端正常使用，请立即下载并更新客户端\n\n", shadowOf(offer).getMessage().toString());
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // The positive button replaces the offer with UpdateDialog, which downloads itself; its
        // title changes when the download is done.
        final UpdateDialog download = (UpdateDialog) ShadowDialog.getLatestDialog();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "下载完成，开始安装".equals(shadowOf(download).getTitle().toString());
            }
        });
        // UpdateDialog's download lands in the app's external files folder "download", not in the
        // DownloadManager folder of the first test.
        File file = new File(settings.getExternalFilesDir("download"), "货运助手.apk");
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        assertInstalls(file);
    }

    @Test
    public void aNewPatchOnTheServerIsDownloadedAndAddedOnce() throws Exception {
        // install sets the package's version code, which is the version the patches are published
        // for.
        install(90); // a version no start-up (App.onCreate) has asked patches for
        Application app = RuntimeEnvironment.getApplication();
        server().publishPatch(90, "fix-1", "patch one".getBytes("UTF-8"));
        PatchLoader.start(app);
        File added = waitForPatch("fix-1.apatch");
        assertEquals("patch one", new String(Files.readAllBytes(added.toPath()), "UTF-8"));

        // The temporary copy of fix-1 in cache/apatch_tmp stays after it is added, so deleting it
        // gives a marker for the second round.
        File download = new File(app.getCacheDir(), "apatch_tmp/fix-1.apatch");
        assertTrue(download.delete());
        server().publishPatch(90, "fix-2", "patch two".getBytes("UTF-8"));
        PatchLoader.start(app);
        waitForPatch("fix-2.apatch");
        // Still missing after fix-2 arrives, so fix-1 was not fetched again: each patch is added
        // once.
        assertFalse(download.exists());
    }

    /** The installed version is the newest the server knows. */
    private static int installNewestVersion() throws Exception {
        // Reads /app/version without a token; the \A delimiter makes next() return the whole body.
        Scanner in = new Scanner(new URL("http://127.0.0.1:" + server().getPort() + "/app/version").openStream(), "UTF-8");
        return install(new JSONObject(in.useDelimiter("\\A").next()).getInt("versionCode"));
    }

    /** The host's package info. */
    private static int install(int versionCode) {
        Application app = RuntimeEnvironment.getApplication();
        // Changes the package info that Robolectric's package manager reports; the assignment's
        // value, the new code, is returned.
        return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = versionCode;
    }

    private static AlertDialog offer(final String title) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // instanceof also guards against no dialog yet (null) and against a dialog of
                // another type.
                Object latest = ShadowDialog.getLatestDialog();
                return latest instanceof AlertDialog && title.equals(shadowOf((AlertDialog) latest).getTitle().toString());
            }
        });
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void assertInstalls(File apk) {
        // The install is the next activity the application started; this fails if no activity was
        // started.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Compares paths only, so the URI's scheme is not checked.
        assertEquals(apk.getPath(), install.getData().getPath());
    }

    private static File waitForPatch(String name) {
        // Patches are added under files/apatch, keeping the name they were published with.
        final File patch = new File(RuntimeEnvironment.getApplication().getFilesDir(), "apatch/" + name);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return patch.exists();
            }
        });
        return patch;
    }
}
