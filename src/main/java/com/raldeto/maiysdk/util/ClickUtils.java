/*
 * Rate-limits taps with one static timestamp shared by every caller, so all buttons in the process
 * share a single 500 ms window.
 */
package com.raldeto.maiysdk.util;

public class ClickUtils {
    private static final int MIN_CLICK_DELAY_TIME = 500;
    private static long lastClickTime;

    /**
     * true when the tap is not too soon after the last accepted one.
     */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        // A rejected tap leaves lastClickTime unchanged, so fast repeated taps cannot push the
        // window forward. The first call always passes because lastClickTime starts at 0.
        if (now - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
