/*
 * Stand-in for the device input monitor library (not served from any registry reachable here):
 * the SDK only starts and stops it around its panel, so this keeps just that state.
 */
package com.gmspace.gminputdetection;

public class GmtTool {
    private static boolean monitoring = true;

    public static void startMonitor() {
        monitoring = true;
    }

    public static void stopMonitor() {
        monitoring = false;
    }
}
