// Stand-in for the Google Play downloader library's Constants (not served), written for this
// project: only the expansion-file folder the app reads.
package com.google.android.vending.expansion.downloader;

public class Constants {
    /** Under external storage, followed by the package name. */
    public static final String EXP_PATH = "/Android/obb/";
}
