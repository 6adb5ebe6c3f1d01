// Working replacement for the APK expansion zip library (com.android.vending.expansion.zipfile),
// written for this project: finds the app's OBB files where Android keeps them and opens them as
// one ZipResourceFile.
package com.android.vending.expansion.zipfile;

import android.content.Context;
import android.os.Environment;
import com.google.android.vending.expansion.downloader.Constants;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class APKExpansionSupport {

    /**
     * Opens <external storage>/Android/obb/<package>/main.<mainVersion>.<package>.obb and the
     * patch file of the same form, those that exist (a version of 0 skips that file). Returns
     * null when neither exists.
     */
    public static ZipResourceFile getAPKExpansionZipFile(Context ctx, int mainVersion, int patchVersion)
            throws IOException {
        String pkg = ctx.getPackageName();
        File dir = new File(Environment.getExternalStorageDirectory() + Constants.EXP_PATH + pkg);
        List<File> files = new ArrayList<>();
        if (mainVersion > 0) files.add(new File(dir, "main." + mainVersion + "." + pkg + ".obb"));
        if (patchVersion > 0) files.add(new File(dir, "patch." + patchVersion + "." + pkg + ".obb"));
        files.removeIf(f -> !f.isFile());
        return files.isEmpty() ? null : new ZipResourceFile(files);
    }
}
