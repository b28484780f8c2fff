/*
 * Drives the custom-menu web tab under Robolectric. host() writes a user, a menu entry and a
 * box-app entry into shared preferences, attaches the fragment to a fresh activity, and takes its
 * WebView and the bridge object registered as "raldeto". Each test calls bridge methods directly,
 * as page script would, and reads the effects through shadows: started intents via next(),
 * dialogs, toasts and content-resolver inserts. installBox() decides which branch the box-related
 * calls take. tearDown recycles the manager singleton so that an instance from one test does not
 * reach the next.
 */
package com.raldeto.maiysdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.raldeto.maiysdk.Manager.MaiySDKManager;
import com.raldeto.maiysdk.net.SPUtils;
import com.raldeto.maiysdk.ui.fragment.MLDiyTabFragment;
import com.raldeto.maiysdk.util.ResourceUtil;
import com.raldeto.maiysdk.widget.DownloadGameBoxDialog;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DiyTabTest {
    /**
     * BOX is the package that host() names in game_box and that installBox() installs. REFUSED is
     * the exact toast text expected when the cloud-phone flag blocks a jump.
     */
    static final String BOX = "com.example.gamebox", REFUSED = "请前往游戏盒子对应界面进行操作！";
    Activity activity;
    WebView webView;
    /**
     * Calling this object directly takes the place of page JavaScript calling the bridge.
     */
    MLDiyTabFragment.JsToJava js;

    @After
    public void tearDown() {
        // getInstance() without a context returns null after logout (see
        // otherBridgeCallsToastOpenAndLogout), so the guard keeps teardown from throwing.
        if (MaiySDKManager.getInstance() != null) MaiySDKManager.getInstance().recycle();
    }

    private void host(String url) {
        // A new activity is built on every call, so calling host twice in one test rebuilds the
        // fragment with the new menu URL.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Key/value pairs are written in order by the loop below. Only the diy_menu url varies
        // between tests, and game_box names BOX as the package the bridge checks for.
        String[] kv = {"username", "player001", "token", "t-7f3a9c", "game_id", "1024", "channel", "agent01",
                "diy_menu", "{\"title\":\"活动\",\"desc\":\"精彩活动\",\"url\":\"" + url + "\"}",
                "game_box", "{\"appname\":\"盒子\",\"genreValue\":\"http://127.0.0.1:1/box.apk\",\"explain_title\":\"x\",\"packageName\":\"" + BOX + "\"}"};
        for (int i = 0; i < kv.length; i += 2) SPUtils.setSharedStringData(activity, kv[i], kv[i + 1]);
        MLDiyTabFragment fragment = new MLDiyTabFragment();
        // commitNow runs the transaction synchronously, so getView() on the next line already
        // returns the inflated view.
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        webView = fragment.getView().findViewById(ResourceUtil.getId(activity, "webview"));
        js = (MLDiyTabFragment.JsToJava) shadowOf(webView).getJavascriptInterface("raldeto");
    }

    private void installBox() {
        PackageInfo p = new PackageInfo();
        p.packageName = BOX;
        shadowOf(activity.getPackageManager()).installPackage(p);
    }

    private Intent next() {
        // Idling the main looper first lets posted work run before the started-intent queue is
        // read. Each call consumes one intent, and null means nothing was started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Pass a null key to skip the extra check, as for the box main screen, which carries only the
     * app extra.
     */
    private void assertBox(Intent i, String cls, String app, String key, String value) {
        assertEquals(BOX, i.getComponent().getPackageName());
        assertEquals(cls, i.getComponent().getClassName());
        assertEquals(app, i.getStringExtra("app"));
        if (key != null) assertEquals(value, i.getStringExtra(key));
    }

    @Test
    public void loadsMenuUrlWithUserQueryHeadersAndTitle() {
        // This query is appended to the menu URL. It is built from the stored username and token,
        // channel sent as agent, game_id sent as gameid, and a fixed device_type=1.
        String q = "username=player001&token=t-7f3a9c&device_type=1&agent=agent01&gameid=1024";
        host("http://127.0.0.1:1/diy");
        assertEquals("http://127.0.0.1:1/diy?" + q, shadowOf(webView).getLastLoadedUrl());
        Map<String, String> h = shadowOf(webView).getLastAdditionalHttpHeaders();
        assertEquals("t-7f3a9c", h.get("token"));
        assertEquals("player001", h.get("username"));
        assertEquals("1024", h.get("game-id"));
        assertEquals("agent01", h.get("agent"));
        assertEquals("android", h.get("os-name"));
        View root = (View) webView.getParent();
        // The header shows the menu's desc field, not its title, and the back arrow stays hidden.
        assertEquals("精彩活动", ((TextView) root.findViewById(ResourceUtil.getId(activity, "tv_titles"))).getText().toString());
        assertEquals(View.GONE, root.findViewById(ResourceUtil.getId(activity, "img_back")).getVisibility());

        // When a query is already present, the parameters are joined with & instead of ?, so
        // diy?a=1 becomes diy?a=1&username=player001&….
        host("http://127.0.0.1:1/diy?a=1");
        assertEquals("http://127.0.0.1:1/diy?a=1&" + q, shadowOf(webView).getLastLoadedUrl());
    }

    /** Links within the menu's host stay in the bridged web tab; a foreign page opens in the browser. */
    @Test
    public void foreignLinkLeavesTheBridgedWebView() {
        host("http://127.0.0.1:1/diy");
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // For a same-host link the client returns false, yet the last loaded URL changes to it, so
        // the client loads it into this WebView itself and no intent starts.
        assertFalse(client.shouldOverrideUrlLoading(webView, "http://127.0.0.1:1/next"));
        assertEquals("http://127.0.0.1:1/next", shadowOf(webView).getLastLoadedUrl());
        assertNull(next());
        // For a foreign host the client returns true, the WebView stays on the previous page, and
        // the URL goes out as an ACTION_VIEW intent.
        assertTrue(client.shouldOverrideUrlLoading(webView, "http://foreign.test/page"));
        assertEquals("http://127.0.0.1:1/next", shadowOf(webView).getLastLoadedUrl());
        Intent i = next();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("http://foreign.test/page", i.getDataString());
    }

    @Test
    public void jumptoOpensBoxActivityWithExtrasOrOffersDownload() {
        host("http://127.0.0.1:1/diy");
        // Before installBox neither call starts an activity; the latest dialog is the download
        // prompt instead.
        js.jumpto("trade_detail", "com.x.TradeAct", "{\"tradeId\":7}");
        js.jumpto("downbox", "com.x.Down", "{}");
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof DownloadGameBoxDialog);
        assertTrue(d.isShowing());
        assertNull(next());
        d.dismiss();

        // With the package present, jumpto targets BOX with the given class, sets app to the first
        // argument and copies every JSON field into string extras, so 7 arrives as "7".
        installBox();
        js.jumpto("trade_detail", "com.x.TradeAct", "{\"tradeId\":7,\"n\":\"a\"}");
        Intent i = next();
        assertBox(i, "com.x.TradeAct", "trade_detail", "tradeId", "7");
        assertEquals("a", i.getStringExtra("n"));
        // downbox ignores the given class and opens the box main screen. No new dialog appears, so
        // the latest dialog is still d.
        js.jumpto("downbox", "com.x.Down", "{}");
        assertBox(next(), "com.gznb.game.ui.main.activity.MainActivity", "box_main", null, null);
        assertSame(d, ShadowDialog.getLatestDialog());
    }

    @Test
    public void jumpStartsIntentsAndCloudPhoneIsRefused() {
        host("http://127.0.0.1:1/diy");
        installBox();
        // Each jump name maps to a fixed class inside BOX: game passes value as gameId,
        // monthly_card sets type to 2, and index opens the main screen.
        js.jump("{\"name\":\"game\",\"value\":\"55\"}");
        assertBox(next(), "com.gznb.game.ui.manager.activity.GameDetailActivity", "game_details", "gameId", "55");
        js.jump("{\"name\":\"monthly_card\"}");
        assertBox(next(), "com.gznb.game.ui.manager.activity.NewFuliWebViewActivity", "game_money_card", "type", "2");
        js.jump("{\"name\":\"index\"}");
        assertBox(next(), "com.gznb.game.ui.main.activity.MainActivity", "box_main", null, null);
        // browser and qq build view intents from value, while weixin starts a fixed launcher
        // component.
        js.jump("{\"name\":\"browser\",\"value\":\"http://127.0.0.1:1/b\"}");
        Intent i = next();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("http://127.0.0.1:1/b", i.getDataString());
        js.jump("{\"name\":\"qq\",\"value\":\"12345\"}");
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=12345", next().getDataString());
        js.jump("{\"name\":\"weixin\"}");
        i = next();
        assertEquals("com.tencent.mm/.ui.LauncherUI", i.getComponent().flattenToShortString());
        assertTrue(i.hasCategory(Intent.CATEGORY_LAUNCHER));
        // Malformed JSON and an unknown name are both dropped without starting anything; one
        // next() covers both because nothing was queued.
        js.jump("not json");
        js.jump("{\"name\":\"pay\"}");
        assertNull(next());

        // With the cloud-phone flag set, these four names give the refusal toast and no intent.
        // ShadowToast.reset clears the previous toast so that each assertion sees the toast from
        // its own name.
        SPUtils.setSharedStringData(activity, "sp_key_is_yun", "云手机");
        for (String n : new String[]{"browser", "weixin", "qq", "index"}) {
            ShadowToast.reset();
            js.jump("{\"name\":\"" + n + "\",\"value\":\"1\"}");
            assertNull(n, next());
            assertEquals(n, REFUSED, ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void otherBridgeCallsToastOpenAndLogout() {
        host("http://127.0.0.1:1/diy");
        js.showToast("hi");
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
        js.openUrl("http://127.0.0.1:1/u");
        assertEquals("http://127.0.0.1:1/u", next().getDataString());
        // Creates the manager with a context first, so logout below has an instance to clear and
        // the final null check means something.
        MaiySDKManager.getInstance(activity);
        // no.such.app is not installed, so openApp falls back to viewing the second argument.
        js.openApp("no.such.app", "http://127.0.0.1:1/fallback");
        assertEquals("http://127.0.0.1:1/fallback", next().getDataString());
        // The last argument is expected in both the newsId and gameId extras.
        js.openAppView("com.p", "b", "com.p.Act", "9");
        Intent i = next();
        assertEquals("com.p/.Act", i.getComponent().flattenToShortString());
        assertEquals("9", i.getStringExtra("newsId"));
        assertEquals("9", i.getStringExtra("gameId"));
        js.logout();
        assertNull(MaiySDKManager.getInstance());
    }

    @Test
    public void dimensionalSavesServedPictureToGallery() throws Exception {
        // An 8x8 PNG is served on a port the OS picks (port 0), so the save path runs over real
        // HTTP.
        Bitmap bmp = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, png);
        byte[] body = png.toByteArray();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/qr.png", ex -> {
            ex.getResponseHeaders().add("Content-Type", "image/png");
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(body); }
        });
        server.start();
        try {
            host("http://127.0.0.1:1/diy");
            // the page calls the bridge on the WebView's own thread, not the main one
            Thread bridge = new Thread(() -> js.jump("{\"name\":\"dimensional\",\"value\":\"http://127.0.0.1:" + server.getAddress().getPort() + "/qr.png\"}"));
            bridge.start();
            bridge.join();
            ShadowContentResolver cr = shadowOf(activity.getContentResolver());
            for (int n = 0; n < 100 && cr.getInsertStatements().isEmpty(); n++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            assertEquals(1, cr.getInsertStatements().size());
            // Exactly one insert typed image/png is expected, followed by the success toast.
            assertEquals("image/png", cr.getInsertStatements().get(0).getContentValues().getAsString("mime_type"));
            assertEquals("二维码已保存至相册", ShadowToast.getTextOfLatestToast());
        } finally {
            // stop(0) closes the server at once, even when an assertion has failed.
            server.stop(0);
        }
    }
}
