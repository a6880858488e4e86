/*
 * Loads hot-fix patches for the installed version code and fetches new ones in the background. The
 * constructor sets up the patch manager and loads the patches it already holds. start then runs a
 * stream: check, list, split into URLs, skip URLs whose file exists, download each to a temporary
 * path, apply it, and hand the results to PatchSubscriber. Each helper stage keeps a reference
 * back to this loader for the file checks and patch calls.
 */
package co.norrorel.shipperclient.utils;

import android.content.Context;

import co.norrorel.shipperclient.App;
import co.norrorel.shipperclient.request.api.AppUpdateApi;

import com.alipay.euler.andfix.patch.PatchManager;

import java.io.File;
import java.io.IOException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PatchLoader {

    PatchManager patchManager;
    Context context;

    public PatchLoader(Context context) {
        this.context = context;
        patchManager = new PatchManager(this.context);
        // The manager is keyed by the version code, so patches are tied to this build's version.
        patchManager.init(String.valueOf(App.getVersionCode()));
        patchManager.loadPatch();
    }

    private void fetchAndApplyPatches() {

        AppUpdateApi
                .checkPatches()
                .filter(new SuccessFilter(this))
                .flatMap(new PatchListFetcher(this))
                .flatMap(new ItemFlattener(this))
                .filter(new NotCachedFilter(this))
                .flatMap(new PatchDownloader(this))
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new PatchApplyFilter(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PatchSubscriber(this));
    }

    /**
     * Any exception thrown while creating the manager or starting the stream is swallowed, so it
     * does not reach the caller.
     */
    public static void start(Context context) {
        try {
            new PatchLoader(context).fetchAndApplyPatches();
        } catch (Exception e) {

        }
    }

    /**
     * Looks in files/apatch for the name built by patchFileName; for example, "a/b/fix1" is
     * checked as "fix1.apatch".
     */
    boolean hasPatchFile(String url) {
        String fileName = patchFileName(url);
        File apatchDir = new File(context.getFilesDir(), "apatch");
        File apatchFile = new File(apatchDir, fileName);
        return apatchFile.exists();
    }

    /**
     * Returns false only when addPatch throws an IOException; other exceptions propagate into the
     * stream.
     */
    final boolean applyPatch(String pathFile) {
        try {
            patchManager.addPatch(pathFile);
            return true;
        } catch (IOException ignored) {

        }
        return false;
    }

    final String getTempPath(String url) {
        String fileName = patchFileName(url);
        File apatchDir = new File(context.getCacheDir(), "apatch_tmp");
        File apatchFile = new File(apatchDir, fileName);
        return apatchFile.getAbsolutePath();
    }

    private String patchFileName(String url) {
        return url.replaceAll(".*/", "") + ".apatch";
    }
}
