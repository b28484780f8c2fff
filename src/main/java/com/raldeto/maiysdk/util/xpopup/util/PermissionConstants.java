/*
 * Maps a permission-group name to the manifest permissions to request. The STORAGE group resolves
 * according to the platform level, any other string passes through as a one-element array, and
 * null yields an empty array.
 */
package com.raldeto.maiysdk.util.xpopup.util;

import android.Manifest;
import android.os.Build;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class PermissionConstants {
    @Retention(RetentionPolicy.SOURCE)
    public @interface PermissionGroup {
    }

    public static final String STORAGE = "STORAGE";

    private static final String[] GROUP_STORAGE = {
            Manifest.permission.MANAGE_EXTERNAL_STORAGE
    };

    public static String[] getPermissions(@PermissionGroup String permission) {
        if (permission == null) return new String[0];

        switch (permission) {
            case STORAGE:
                // From Android 11 (API 30) storage maps to the all-files-access permission. Older
                // levels get the read and write external storage pair.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    return GROUP_STORAGE;
                } else {
                    return LEGACY_STORAGE_PERMISSIONS;
                }
            default:
                // A non-group name is assumed to be a single manifest permission already, so it is
                // wrapped unchanged.
                return new String[]{permission};
        }
    }
    private static final String[] LEGACY_STORAGE_PERMISSIONS = new String[] {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

}
