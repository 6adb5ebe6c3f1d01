/*
 * Activity that can list the APK expansion (.obb) files present for this app on shared external
 * storage; its onCreate only delegates to the superclass.
 */
package com.norlevik.ixrerel.ui

import android.content.Context
import android.os.Bundle
import android.os.Environment
import android.os.PersistableBundle
import androidx.appcompat.app.AppCompatActivity
import com.google.android.vending.expansion.downloader.Constants
import java.io.File

class DownloadExpansionFileActivity : AppCompatActivity() {
    public override fun onCreate(savedInstanceState: Bundle?,
                                 persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)
    }

    /**
     * Returns full paths of existing expansion files, main first then patch; the result is empty
     * when external storage isn't mounted or the package's expansion directory is absent.
     */
    fun getAPKExpansionFiles(ctx: Context,
                             mainVersion: Int,
                             patchVersion: Int): Array<String> {
        val packageName = ctx.packageName
        val ret = mutableListOf<String>()
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            val root = Environment.getExternalStorageDirectory()
            val expPath = File(root.toString() + Constants.EXP_PATH + packageName)
            if (expPath.exists()) {
                if (mainVersion > 0) {
                    // Names follow main.<version>.<package>.obb: mainVersion 3 for package
                    // com.example gives main.3.com.example.obb; a version of zero or below skips
                    // the lookup.
                    val strMainPath = expPath.toString() + File.separator + "main." + mainVersion + "." + packageName + ".obb"
                    val main = File(strMainPath)
                    if (main.isFile) {
                        ret.add(strMainPath)
                    }
                }
                if (patchVersion > 0) {
                    val strPatchPath = expPath.toString() + File.separator + "patch." + patchVersion + "." + packageName + ".obb"
                    val main = File(strPatchPath)
                    if (main.isFile) {
                        ret.add(strPatchPath)
                    }
                }
            }
        }
        val list = ret.toTypedArray()
        return list
    }
}
