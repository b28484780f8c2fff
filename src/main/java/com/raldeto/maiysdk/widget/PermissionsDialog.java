/*
 * An alert dialog set up entirely in its constructor: a title and a message about refused storage
 * access, a button that opens this app's details page in system settings, and a cancel button.
 */
package com.raldeto.maiysdk.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Shown when a permission was refused for good: only the app's settings can grant it now.
 */
public class PermissionsDialog extends AlertDialog {

    public PermissionsDialog(final Context context) {
        super(context);
        setTitle("权限申请");
        setMessage("存储权限已被拒绝，请前往设置中开启后再下载。");
        setButton(BUTTON_POSITIVE, "去设置", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The package-scheme Uri tells the settings screen which app to show.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", context.getPackageName(), null));
                // NEW_TASK lets the given context start settings even when it is not an activity.
                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
        // A null listener still closes the dialog, since AlertDialog buttons dismiss by default.
        setButton(BUTTON_NEGATIVE, "取消", (OnClickListener) null);
    }
}
