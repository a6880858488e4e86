/*
 * Stand-in for PatchManager of AndFix (com.alipay.euler.andfix.patch), which hot-patches methods with native
 * code that can't run here. It keeps AndFix's bookkeeping and loads no class: addPatch copies the patch file into
 * <files dir>/apatch/ and remembers it; init remembers the patches found there, or deletes them when the app
 * version differs from the one stored at the last init; loadPatch applies nothing.
 */
package com.alipay.euler.andfix.patch;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class PatchManager {

    private final Context context;
    private final File patchDir;
    private final List<File> patches = new ArrayList<>();

    public PatchManager(Context context) {
        this.context = context;
        this.patchDir = new File(context.getFilesDir(), "apatch");
    }

    public void init(String appVersion) {
        patchDir.mkdirs();
        SharedPreferences prefs = context.getSharedPreferences("_andfix_", Context.MODE_PRIVATE);
        File[] files = patchDir.listFiles();
        if (appVersion.equals(prefs.getString("version", null))) {
            for (File file : files) {
                if (file.getName().endsWith(".apatch")) {
                    patches.add(file);
                }
            }
        } else {
            for (File file : files) {
                file.delete();
            }
            prefs.edit().putString("version", appVersion).commit();
        }
    }

    public void loadPatch() {
    }

    public void addPatch(String path) throws IOException {
        File src = new File(path);
        if (!src.exists()) {
            throw new FileNotFoundException(path);
        }
        File dest = new File(patchDir, src.getName());
        if (dest.exists()) {
            return;
        }
        Files.copy(src.toPath(), dest.toPath());
        // Nothing is applied here, unlike AndFix, which also loads the new patch at once.
        patches.add(dest);
    }
}
