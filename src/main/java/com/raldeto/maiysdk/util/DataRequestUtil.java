/*
 * Sends device details to the SDK server and stores the id it returns in shared preferences under
 * "unid". A lazily created singleton keeps the application context and one OkHttp client, so every
 * request reuses the same connection pool. requestUnid reads the base URL, posts a form, and
 * handles the reply on OkHttp's background thread. Callers get nothing back and must read the
 * stored value later.
 */
package com.raldeto.maiysdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.raldeto.maiysdk.net.DataUtil;
import com.raldeto.maiysdk.net.SPUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Requests to the SDK server, whose base URL is the manifest's meta-data "maiy_sdk_server".
 */
public class DataRequestUtil {
    private static DataRequestUtil instance;
    private final Context mContext;
    private final OkHttpClient client = new OkHttpClient();

    private DataRequestUtil(Context context) {
        mContext = context.getApplicationContext();
    }

    public static DataRequestUtil getInstance(Context context) {
        // The first caller's context builds the instance, and the instance is never rebuilt, so
        // later context arguments are ignored.
        if (instance == null) {
            instance = new DataRequestUtil(context);
        }
        return instance;
    }

    /**
     * Posts the device facts and keeps the unique id the server answers (DataUtil.getDeviceId).
     */
    public void requestUnid(Activity activity) {
        String url;
        try {
            // The meta-data value is used as a plain prefix, so it must end with a slash for
            // "unid" to become a path segment. An unknown package name returns before any request
            // is made.
            url = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("maiy_sdk_server") + "unid";
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        FormBody body = new FormBody.Builder()
                .add("android_id", DataUtil.getAndroidId(activity))
                .add("mac", DataUtil.getMacAddres())
                .add("brand", DeviceUtil.getPhoneBrand())
                .add("model", DeviceUtil.getPhoneModel())
                .build();
        // enqueue returns at once; the outcome only reaches preferences or the log, on OkHttp's
        // worker thread.
        client.newCall(new Request.Builder().url(url).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("DataRequestUtil", "requestUnid: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // optString gives "" for a missing or non-string field, and the emptiness
                    // check then skips the write, so an earlier stored id survives a bad reply.
                    String unid = new JSONObject(response.body().string()).optString("unid");
                    if (!StringUtil.isEmpty(unid)) {
                        SPUtils.setSharedStringData(mContext, "unid", unid);
                    }
                } catch (JSONException e) {
                    Log.e("DataRequestUtil", "requestUnid: " + e.getMessage());
                }
            }
        });
    }
}
