/*
 * Reads the stored channel value, and another app's version code by package name, with 0 when that
 * package is not found.
 */
package com.raldeto.maiysdk.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.raldeto.maiysdk.net.SPUtils;

public class Util {
    public static String getChannel(Context context) {
        return SPUtils.getSharedStringData(context, "channel");
    }

    /**
     * 0 when the package is not installed.
     */
    public static int getVersionCode(Context context, String packageName) {
        try {
            // On Android 11 and later, another app's package is found only when the manifest
            // declares it visible; otherwise this returns 0.
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
