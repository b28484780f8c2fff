/*
 * Checks, installs and removes APK files by path. apkIsIntegrity parses the archive through the
 * package manager, installApk hands the file to the system installer, and the exists and delete
 * helpers manage the saved copy.
 */
package com.raldeto.maiysdk.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileUtil {
    /**
     * Opens the system installer; on N+ through the "<package>.fileprovider" FileProvider.
     */
    public static void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match a FileProvider declared in the manifest, and the file must
            // lie under one of its configured paths; otherwise getUriForFile throws
            // IllegalArgumentException.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            // The installer opens the content Uri under this read grant; without it the Uri cannot
            // be read.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets a context that is not an activity start the installer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * True when the file at path parses as an APK.
     */
    public static boolean apkIsIntegrity(Context context, String path) {
        // A truncated or non-APK file parses to null. The flag only adds the parsed activities to
        // the result.
        return context.getPackageManager().getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES) != null;
    }

    public static boolean fileIsExists(String path) {
        return new File(path).exists();
    }

    public static void deleteFile(String path) {
        new File(path).delete();
    }
}
