/*
 * Stores and reads strings in one private preferences file; apply writes to disk later, but the
 * new value is seen by the next get at once.
 */
package com.raldeto.maiysdk.net;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values kept in the SharedPreferences file "maiysdk".
 */
public class SPUtils {
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("maiysdk", Context.MODE_PRIVATE);
    }

    public static void setSharedStringData(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    /**
     * Returns "" when the key is absent.
     */
    public static String getSharedStringData(Context context, String key) {
        return sp(context).getString(key, "");
    }
}
