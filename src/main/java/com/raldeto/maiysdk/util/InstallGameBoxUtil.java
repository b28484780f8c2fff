/*
 * Decides whether the game box is on the device. No stored box or an empty package name returns
 * false early, and any exception from the package-manager lookup also counts as not installed.
 */
package com.raldeto.maiysdk.util;

import android.content.Context;

import com.raldeto.maiysdk.bean.GameBoxBean;
import com.raldeto.maiysdk.net.DataUtil;

public class InstallGameBoxUtil {
    /**
     * True when the saved game box's package is installed.
     */
    public static boolean isInstalledGameBox(Context context) {
        GameBoxBean box = DataUtil.getGameBox(context);
        if (box == null || StringUtil.isEmpty(box.getPackageName())) return false;
        try {
            context.getPackageManager().getPackageInfo(box.getPackageName(), 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
