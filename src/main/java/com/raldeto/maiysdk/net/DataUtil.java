/*
 * Gives typed reads of the strings SPUtils keeps, plus a few device details. Plain session values
 * come back as "" when absent, because SPUtils returns "" for missing keys; the JSON-backed ones
 * go through fromJson and come back null instead. The device readers catch failures and return ""
 * rather than throw.
 */
package com.raldeto.maiysdk.net;

import android.content.Context;
import android.provider.Settings;

import com.google.gson.Gson;
import com.raldeto.maiysdk.bean.GameBoxBean;
import com.raldeto.maiysdk.bean.GetGameInfo;
import com.raldeto.maiysdk.bean.MineBean;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Reads the saved session from SPUtils and a few device details.
 */
public class DataUtil {

    public static String getUserName(Context context) {
        return SPUtils.getSharedStringData(context, "username");
    }

    public static String getToken(Context context) {
        return SPUtils.getSharedStringData(context, "token");
    }

    /**
     * 0 when absent or not a number.
     */
    public static int getAgentFlag(Context context) {
        try {
            // Example: "  3 " is trimmed to 3; an absent key gives "", which parseInt rejects, so
            // the result is 0.
            return Integer.parseInt(SPUtils.getSharedStringData(context, "agent_flag").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String getThemeColor(Context context) {
        return SPUtils.getSharedStringData(context, "theme_color");
    }

    public static GetGameInfo.DiyMenuBean getDiyMenu(Context context) {
        return fromJson(context, "diy_menu", GetGameInfo.DiyMenuBean.class);
    }

    public static GameBoxBean getGameBox(Context context) {
        return fromJson(context, "game_box", GameBoxBean.class);
    }

    public static MineBean getMineData(Context context) {
        return fromJson(context, "mine_data", MineBean.class);
    }

    /**
     * null when the saved JSON is absent, empty or unreadable.
     */
    private static <T> T fromJson(Context context, String key, Class<T> cls) {
        String json = SPUtils.getSharedStringData(context, key);
        // An absent key reads as "", so this returns null before Gson runs; Gson's parse errors
        // are RuntimeExceptions and are caught below.
        if (json.isEmpty()) return null;
        try {
            return new Gson().fromJson(json, cls);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static String getDeviceId(Context context) {
        // Empty until the unid preference is stored; the example polls this value.
        return SPUtils.getSharedStringData(context, "unid");
    }

    public static String getAndroidId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Settings.Secure can return null, which is mapped to "".
        return androidId == null ? "" : androidId;
    }

    /**
     * The wlan0 hardware address as AA:BB:..., "" when none.
     */
    public static String getMacAddres() {
        try {
            NetworkInterface ni = NetworkInterface.getByName("wlan0");
            // getByName gives null when there is no wlan0, and getHardwareAddress may return null
            // too; both cases give "".
            byte[] mac = ni == null ? null : ni.getHardwareAddress();
            if (mac == null) return "";
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                if (sb.length() > 0) sb.append(':');
                // Each byte is printed as two uppercase hex digits, unsigned, so the bytes 0x0A
                // and -1 become 0A and FF, joined as 0A:FF.
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The first non-loopback IPv4 address, "" when none.
     */
    public static String getIPAddress(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress a : Collections.list(ni.getInetAddresses())) {
                    // Interfaces and addresses are scanned in enumeration order, so with several
                    // IPv4 addresses the first found wins; loopback and IPv6 ones are skipped.
                    if (!a.isLoopbackAddress() && a instanceof Inet4Address) {
                        return a.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // fall through
        }
        return "";
    }

    public static String getUserAgent(Context context) {
        String ua = System.getProperty("http.agent");
        // Empty when the http.agent system property is unset.
        return ua == null ? "" : ua;
    }

    /**
     * Simple class names of the panel's tab pages.
     */
    public static List<String> getPackName() {
        // Fixed order of simple class names, so renaming one of those fragment classes must be
        // mirrored here.
        return Arrays.asList("MLMainMineFragment", "MLDiyTabFragment", "MLWelfareFragment",
                "MLMainCommunicationFragment", "MLMainActivityAndOpenServerFragment");
    }
}
