/*
 * Stand-in for the device input monitor library (not served from any registry reachable here):
 * the SDK only starts and stops it around its panel; there is no device to watch here.
 */
package com.gmspace.gminputdetection;

public class GmtTool {
    public static void startMonitor() {
    }

    public static void stopMonitor() {
    }
}
