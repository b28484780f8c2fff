/*
 * Reads device and app facts from Build, the package manager and stored preferences, and turns a
 * view into a PNG in the media store. getCacheBitmapFromView renders any view, even one never laid
 * out, into a bitmap that saveImageToGallery can then write through the content resolver. The
 * preference-backed getters return whatever SPUtils holds under "game_id" and "oaid".
 */
package com.raldeto.maiysdk.util;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.raldeto.maiysdk.net.SPUtils;

import java.io.OutputStream;

public class DeviceUtil {
    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getPhoneMode() {
        return getPhoneModel();
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The host app's versionName, "" when unknown.
     */
    public static String getVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName can be null when the manifest sets none, so null and a failed lookup
            // both give "".
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getGameId(Context context) {
        return SPUtils.getSharedStringData(context, "game_id");
    }

    public static String getOaid(Context context) {
        return SPUtils.getSharedStringData(context, "oaid");
    }

    public static String getUPPayBrand() {
        return Build.MANUFACTURER;
    }

    /**
     * Draws the view into a new bitmap, measuring and laying it out first if it has no size yet.
     */
    public static Bitmap getCacheBitmapFromView(Context context, View view) {
        // A view that was never laid out reports a size of 0. Measuring with UNSPECIFIED lets it
        // take the size its content asks for, so content wanting 120×40 gives a 120×40 bitmap
        // instead of an empty one.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(spec, spec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // Math.max keeps each side at least 1 pixel, because createBitmap throws on a zero width
        // or height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Saves the bitmap as a PNG in the shared Pictures collection; does nothing on failure.
     */
    public static void saveImageToGallery(Context context, Bitmap bitmap) {
        if (bitmap == null) return;
        ContentValues values = new ContentValues();
        // The millisecond timestamp gives each save its own display name, so repeated saves do not
        // share a name unless two fall in the same millisecond.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "qrcode_" + System.currentTimeMillis() + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // RELATIVE_PATH exists only from Q. Older releases get no relative path and keep the
        // store's default location.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        }
        try {
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // A null Uri means the insert was refused, so nothing is written.
            if (uri == null) return;
            try (OutputStream os = context.getContentResolver().openOutputStream(uri)) {
                // PNG is lossless, so the quality value 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
        } catch (Exception e) {
            // 保存失败时静默返回
        }
    }
}
