/*
 * Loads URLs into ImageViews through Glide in one of three shapes: rounded corners, a circle crop
 * with a placeholder, or a circle crop without one. Each public method builds its RequestOptions,
 * the placeholder helper optionally adds the same drawable for loading and error, and the shared
 * load helper starts the request bound to the given context's lifecycle.
 */
package com.raldeto.maiysdk.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class ImageLoaderUtils {
    private static void load(Context context, ImageView iv, String url, RequestOptions options) {
        Glide.with(context).load(url).apply(options).into(iv);
    }

    /**
     * placeholderRes shown while loading and on error. It is handed to Glide as a Drawable: Glide's
     * by-id path needs appcompat, which the SDK does not ship.
     */
    private static RequestOptions placeholder(Context context, RequestOptions options, int placeholderRes) {
        // Resource id 0 skips the lookup, because getDrawable throws for an id that does not
        // exist.
        Drawable drawable = placeholderRes == 0 ? null : context.getDrawable(placeholderRes);
        return options.placeholder(drawable).error(drawable);
    }

    /** Rounded corners, with a placeholder. */
    public static void displayCorners(Context context, ImageView iv, String url, int placeholderRes) {
        // RoundedCorners takes a radius in raw pixels, so 8 looks smaller on denser screens.
        load(context, iv, url, placeholder(context, RequestOptions.bitmapTransform(new RoundedCorners(8)), placeholderRes));
    }

    /** Circle crop, with a placeholder. */
    public static void displayRound(Context context, ImageView iv, String url, int placeholderRes) {
        load(context, iv, url, placeholder(context, RequestOptions.circleCropTransform(), placeholderRes));
    }

    /** Circle crop, no placeholder. */
    public static void displayRounds(Context context, ImageView iv, String url) {
        load(context, iv, url, RequestOptions.circleCropTransform());
    }
}
