/*
 * Stand-in for the XXPermissions library (not served from any registry reachable here): a small
 * replacement over Android's own permission check and request, with only what the SDK calls.
 */
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {
    public static final String REQUEST_TAG = "XXPermissions";
    private static final int REQUEST_CODE = 1025;
    private final Activity activity;
    private String[] permissions;

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions((Activity) context);
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public XXPermissions permission(String... permissions) {
        // Each call replaces the earlier list, whereas the library's permission adds to the
        // permissions already given.
        this.permissions = permissions;
        return this;
    }

    /**
     * Asks through a headless fragment, which hands Android's answer to the callback.
     */
    public void request(OnPermissionCallback callback) {
        if (isGranted(activity, permissions)) {
            callback.onGranted(Arrays.asList(permissions), true);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = permissions;
        fragment.callback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, REQUEST_TAG).commitAllowingStateLoss();
    }

    public static final class RequestFragment extends Fragment {
        private String[] permissions;
        private OnPermissionCallback callback;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // MANAGE_EXTERNAL_STORAGE also goes through requestPermissions here, where Android
            // never grants it; the library opens the system's all-files access page for it
            // instead.
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] asked, int[] results) {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < asked.length; i++) {
                (results[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(asked[i]);
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (!denied.isEmpty()) {
                // Android stops offering the rationale once the user refused for good.
                boolean never = true;
                for (String permission : denied) {
                    never &= !getActivity().shouldShowRequestPermissionRationale(permission);
                }
                callback.onDenied(denied, never);
            }
            if (!granted.isEmpty()) {
                callback.onGranted(granted, denied.isEmpty());
            }
        }
    }
}
