/*
 * Moves views within a RelativeLayout between the left and right edges by swapping alignment
 * rules. Each public method names the rule to add and its mirror rule to remove, and the shared
 * align helper edits the view's existing layout params in place. setViewArrow anchors to
 * panel.getId(), so the panel needs an id and must share the arrow's parent.
 */
package com.raldeto.maiysdk.util;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Places the landscape panel, its switch arrow and its guide on one side of the screen.
 */
public class DealViewUtil {
    public static void setView(Context context, View panel, boolean isRight) {
        align(panel, isRight ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.ALIGN_PARENT_LEFT,
                isRight ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_RIGHT, 0);
    }

    /**
     * The arrow sits beside the panel, on the side facing the middle of the screen.
     */
    public static void setViewArrow(Context context, View panel, View arrow, boolean isRight) {
        align(arrow, isRight ? RelativeLayout.LEFT_OF : RelativeLayout.RIGHT_OF,
                isRight ? RelativeLayout.RIGHT_OF : RelativeLayout.LEFT_OF, panel.getId());
    }

    /**
     * The guide goes to the free side, away from the panel.
     */
    public static void setTipsView(Context context, View guide, boolean isRight) {
        setView(context, guide, !isRight);
    }

    private static void align(View view, int verb, int oldVerb, int anchor) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // Removing the mirror rule first keeps a view from being pinned to both sides after the
        // side switches more than once.
        params.removeRule(oldVerb);
        // An anchor of 0 marks alignment to the parent, which takes TRUE; any other value is used
        // as the sibling's id.
        params.addRule(verb, anchor == 0 ? RelativeLayout.TRUE : anchor);
        view.setLayoutParams(params);
    }
}
