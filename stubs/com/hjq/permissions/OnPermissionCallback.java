/*
 * Stand-in for the XXPermissions library's callback (the library is not served from any
 * registry reachable here): only what the SDK calls.
 */
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /**
     * all: every asked permission was granted.
     */
    void onGranted(List<String> permissions, boolean all);

    /**
     * never: refused for good, so only the app's settings can grant them now.
     */
    void onDenied(List<String> permissions, boolean never);
}
