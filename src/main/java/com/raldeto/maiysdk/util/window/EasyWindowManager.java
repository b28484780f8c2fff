/*
 * Keeps the SDK's overlay views in one static map keyed by tag and attaches them to the activity's
 * content frame. addWindow must run first for a tag. Show, hide and remove then find the view by
 * tag and do nothing for an unknown tag. All calls change views, so they belong on the main
 * thread.
 */
package com.raldeto.maiysdk.util.window;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's floating windows, each a view over the host activity's content, kept by tag.
 */
public class EasyWindowManager {
    /**
     * Views stay referenced here, and their activity with them, until removeWindowByTag drops
     * them.
     */
    private static final Map<String, View> windows = new HashMap<>();

    /**
     * Puts the view over the activity's content, replacing an earlier window of the same tag.
     */
    public static void addWindow(Activity activity, String tag, View view, FrameLayout.LayoutParams params) {
        // Removing first keeps one view per tag. Re-adding the same instance while it still had a
        // parent would throw.
        removeWindowByTag(tag);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view, params);
        windows.put(tag, view);
    }

    public static void showWindowByTag(String tag) {
        setVisibility(tag, View.VISIBLE);
    }

    public static void hideWindowByTag(String tag) {
        setVisibility(tag, View.GONE);
    }

    public static void removeWindowByTag(String tag) {
        View view = windows.remove(tag);
        // The parent check covers a view that was already detached elsewhere, such as content
        // cleared with its activity.
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private static void setVisibility(String tag, int visibility) {
        View view = windows.get(tag);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}
