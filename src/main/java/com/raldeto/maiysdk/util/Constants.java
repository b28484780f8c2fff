/*
 * Process-wide static state: the storage permission list that the download dialogs request, and
 * the pop-up data that the tips dialogs render.
 */
package com.raldeto.maiysdk.util;

import com.raldeto.maiysdk.bean.PopUpInfo;
import com.raldeto.maiysdk.util.xpopup.util.PermissionConstants;

public class Constants {
    public static String[] permissiona = PermissionConstants.getPermissions(PermissionConstants.STORAGE);
    /** Set by the caller before a pop-up dialog reads it. */
    public static PopUpInfo popUpInfo;
}
