/*
 * Resolves resources by name instead of through generated R fields, against the host app's
 * package. Every getter passes its type folder to the one getIdentifier helper. Each lookup is a
 * string search, so callers that repeat a lookup may keep the id.
 */
package com.raldeto.maiysdk.util;

import android.content.Context;

/**
 * Looks resource ids up by name in the host app's package; 0 when not found.
 */
public class ResourceUtil {
    private static int get(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        return get(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return get(context, name, "id");
    }

    public static int getMipapId(Context context, String name) {
        return get(context, name, "mipmap");
    }

    public static int getDrawableId(Context context, String name) {
        return get(context, name, "drawable");
    }

    public static int getColorId(Context context, String name) {
        return get(context, name, "color");
    }

    public static int getStyleId(Context context, String name) {
        return get(context, name, "style");
    }
}
