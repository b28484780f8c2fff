package com.raldeto.maiysdk.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class ImageLoaderUtils {
    private static void load(Context context, ImageView iv, String url, RequestOptions options) {
        Glide.with(context).load(url).apply(options).into(iv);
    }

    /** Rounded corners, with placeholderRes shown while loading and on error. */
    public static void displayCorners(Context context, ImageView iv, String url, int placeholderRes) {
        load(context, iv, url, RequestOptions.bitmapTransform(new RoundedCorners(8))
                .placeholder(placeholderRes).error(placeholderRes));
    }

    /** Circle crop, with placeholderRes shown while loading and on error. */
    public static void displayRound(Context context, ImageView iv, String url, int placeholderRes) {
        load(context, iv, url, RequestOptions.circleCropTransform()
                .placeholder(placeholderRes).error(placeholderRes));
    }

    /** Circle crop, no placeholder. */
    public static void displayRounds(Context context, ImageView iv, String url) {
        load(context, iv, url, RequestOptions.circleCropTransform());
    }
}
