/*
 * Links the SDK to the game box app. toMap flattens a JSON object's top-level keys into a map.
 * jumpGameBox starts a named activity in the box with a map's entries as String extras, or shows
 * the box download dialog when the box is not installed.
 */
package com.raldeto.maiysdk.util;

import android.content.Context;
import android.content.Intent;

import com.raldeto.maiysdk.net.DataUtil;
import com.raldeto.maiysdk.widget.DownloadGameBoxDialog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class JumpGameBoxUtil {
    /**
     * Top-level keys of json into a HashMap; nested objects stay as JSON values.
     */
    public static Map<String, Object> toMap(JSONObject json) throws JSONException {
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, json.get(key));
        }
        return map;
    }

    /**
     * Opens activity toKey of the installed game box with every map entry and "app" as String
     * extras; without the box, offers its download instead.
     */
    public static void jumpGameBox(Context context, String app, String toKey, HashMap<String, Object> map) {
        // The install check runs first, and it returns false for a missing box record, so
        // getGameBox below is reached only with a stored box.
        if (!InstallGameBoxUtil.isInstalledGameBox(context)) {
            new DownloadGameBoxDialog(context).show();
            return;
        }
        Intent intent = new Intent();
        // toKey must be a fully qualified activity class name inside the box's package; an unknown
        // class makes startActivity throw ActivityNotFoundException.
        intent.setClassName(DataUtil.getGameBox(context).getPackageName(), toKey);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        for (Map.Entry<String, Object> e : map.entrySet()) {
            // String.valueOf turns every value into text, so numbers, booleans and nested JSON
            // arrive as strings, and a null value arrives as "null".
            intent.putExtra(e.getKey(), String.valueOf(e.getValue()));
        }
        // Put after the loop, so an "app" key in the map is overwritten by the app argument.
        intent.putExtra("app", app);
        context.startActivity(intent);
    }
}
