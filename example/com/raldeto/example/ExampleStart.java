/*
 * Runs the example host in one Robolectric test. It reads the SDK server address from the app's
 * meta-data, starts a local HTTP server on that port, copies example/session.json into the SDK's
 * preferences, then shows GameActivity twice. Each show builds the activity, taps the float ball,
 * lets the main looper run so the panel dialog appears, prints the panel's visible texts and saves
 * a PNG of activity plus panel. Between the portrait and landscape runs the SDK instance is
 * recycled and the qualifiers switched, and the server is stopped in finally whatever fails.
 */
package com.raldeto.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.raldeto.maiysdk.Manager.MaiySDKManager;
import com.raldeto.maiysdk.bean.PopUpInfo;
import com.raldeto.maiysdk.net.DataUtil;
import com.raldeto.maiysdk.net.SPUtils;
import com.raldeto.maiysdk.util.Constants;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Iterator;

import sdkserver.SdkServer;

/**
 * Starts the example host under Robolectric: the session that the SDK's login would save, the
 * SDK server stand-in, the game activity; taps the float ball, prints the texts on screen and
 * writes pictures of the screen to target/example/, in portrait and in landscape.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExampleStart {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Only the port of this meta-data URL is used; it is handed to SdkServer.start below.
        String server = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                PackageManager.GET_META_DATA).metaData.getString("maiy_sdk_server");
        HttpServer sdkServer = SdkServer.start(Uri.parse(server).getPort());
        try {
            JSONObject session = new JSONObject(new String(Files.readAllBytes(Paths.get("example/session.json")), StandardCharsets.UTF_8));
            for (Iterator<String> keys = session.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Each top-level key becomes one preference string; object values such as
                // mine_data keep their JSON text, which DataUtil.fromJson parses back later.
                SPUtils.setSharedStringData(context, key, session.get(key).toString());
            }
            // popup_info is also parsed straight into Constants.popUpInfo, so the file must hold
            // it as a JSON object, or getJSONObject throws.
            Constants.popUpInfo = new Gson().fromJson(session.getJSONObject("popup_info").toString(), PopUpInfo.class);
            show("portrait");
            // Polls at most 50 times, 100 ms apart, so about 5 s, until the unid preference is
            // non-empty; if it never is, the print below shows an empty value.
            for (int i = 0; i < 50 && DataUtil.getDeviceId(context).isEmpty(); i++) {
                Thread.sleep(100);
            }
            System.out.println("unid kept from the SDK server: " + DataUtil.getDeviceId(context));
            // Removes the portrait activity's ball and panel and clears the singleton, so the
            // landscape run starts from a fresh MaiySDKManager.
            MaiySDKManager.getInstance().recycle();
            // +land is added to the current qualifiers; activities built after this call get the
            // landscape configuration.
            RuntimeEnvironment.setQualifiers("+land");
            show("landscape");
        } finally {
            // A delay of 0 closes the server without waiting for open exchanges.
            sdkServer.stop(0);
        }
    }

    private void show(String name) throws Exception {
        // setup() drives the activity through create, start and resume, so onCreate has already
        // asked for the float ball.
        Activity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The float ball is taken as the last child of the content frame, the one added after the
        // game's TextView.
        View floatBall = content.getChildAt(content.getChildCount() - 1);
        floatBall.performClick();
        // Showing a DialogFragment commits a fragment transaction that runs on the main looper;
        // idling it makes the fragment and its dialog exist for the lookup below.
        shadowOf(Looper.getMainLooper()).idle();
        // The tag must equal the one openPanel passes to show.
        View panel = ((DialogFragment) activity.getFragmentManager().findFragmentByTag("MLMainActivityPopManager"))
                .getDialog().getWindow().getDecorView();
        System.out.println("== " + name + ": float ball " + (floatBall.isShown() ? "shown" : "hidden") + "; texts on screen:");
        printTexts(panel);
        View screen = activity.getWindow().getDecorView();
        // NATIVE graphics mode lets these draw calls produce real pixels at the decor view's
        // laid-out size.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        // The dialog has its own window outside the activity's decor view, so it is drawn onto the
        // same canvas afterwards to land on top of the game screen.
        panel.draw(canvas);
        File file = new File("target/example/" + name + ".png");
        // Creates target/example on the first run; when it already exists the call just returns
        // false.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + file.getPath());
    }

    /**
     * Depth-first walk printing shown TextViews only; a hidden group is still walked, but its
     * children then report isShown false and print nothing.
     */
    private void printTexts(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
