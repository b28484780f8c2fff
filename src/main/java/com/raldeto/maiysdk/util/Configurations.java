/*
 * Builds the directory path that callers append file names to; the tests look up the saved
 * game-box APK there.
 */
package com.raldeto.maiysdk.util;

import android.content.Context;

import java.io.File;

public class Configurations {
    /**
     * The app's external files dir, ending with the separator so a file name can be appended.
     */
    public static String getInstallDirectoryPath(Context context) {
        return context.getExternalFilesDir(null).getAbsolutePath() + File.separator;
    }
}
