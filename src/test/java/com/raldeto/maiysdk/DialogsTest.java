/*
 * Robolectric tests that drive the game-box download dialog, the tips dialog and the add-service
 * dialog through their real layouts. setUp stores preference values and a game-box record for the
 * dialogs to read. Helpers find views by resource name, drain the main looper, and serve files
 * from a loopback HTTP server, so the download, failure and already-saved paths run end to end.
 * Downloads finish off the main thread, so the tests poll with short sleeps and looper drains.
 * Constants.popUpInfo is static and is cleared after each test.
 */
package com.raldeto.maiysdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.raldeto.maiysdk.bean.PopUpInfo;
import com.raldeto.maiysdk.net.SPUtils;
import com.raldeto.maiysdk.util.Configurations;
import com.raldeto.maiysdk.util.Constants;
import com.raldeto.maiysdk.widget.AddServiceDialog;
import com.raldeto.maiysdk.widget.DownloadGameBoxDialog;
import com.raldeto.maiysdk.widget.DownloadGameBoxTipsDialog;
import com.raldeto.maiysdk.widget.PermissionsDialog;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.Function;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    /**
     * The file name every scenario expects to find in the install directory.
     */
    static final String APK = "miluBox_ch_2.1.apk";
    /**
     * Reassigned to fresh activities in permissionBranches; the helpers always read the current
     * one.
     */
    Activity act;

    @Before
    public void setUp() {
        // FileProvider caches its parsed path setup per authority in a static map. Clearing it
        // stops a setup cached in an earlier test, with that test's directories, from being
        // reused.
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(androidx.core.content.FileProvider.class, "sCache").clear();
        act = Robolectric.buildActivity(Activity.class).setup().get();
        for (String[] kv : new String[][]{{"agent_flag", "0"}, {"channel", "ch"}}) SPUtils.setSharedStringData(act, kv[0], kv[1]);
        // The default record points at the refused-connection target that failedDownload also
        // uses, so a stray download fails locally.
        box("http://127.0.0.1:9/none.apk");
    }

    @After
    public void tearDown() {
        Constants.popUpInfo = null;
    }

    void box(String url) {
        // genreValue is the field set to url, so each call points the next dialog at a different
        // download.
        SPUtils.setSharedStringData(act, "game_box", "{appname:'MiluBox',desc:'D',version:'2.1',company:'Co',explain_title:'<b>E</b>',"
                + "genreValue:'" + url + "',privacyUrl:'http://p/priv',authorityUrl:'http://p/auth',packageName:'com.box'}");
    }

    static void idle() {
        // Robolectric's paused main looper does not run posted tasks by itself; this runs
        // everything queued so far.
        shadowOf(Looper.getMainLooper()).idle();
    }

    <T extends View> T v(Dialog d, String id) {
        // Resolved by name, so an id that a dialog's layout lacks comes back as null.
        return d.findViewById(act.getResources().getIdentifier(id, "id", act.getPackageName()));
    }

    static String txt(View v) {
        return ((TextView) v).getText().toString();
    }

    File apkFile() {
        return new File(Configurations.getInstallDirectoryPath(act) + APK);
    }

    void assertInstall() {
        Intent i = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("application/vnd.android.package-archive", i.getType());
        // Expecting a content Uri rather than a file Uri checks that installApk took its
        // FileProvider branch.
        assertEquals(Uri.parse("content://com.raldeto.maiysdk.fileprovider/install/" + APK), i.getData());
    }

    /** A loopback server: box.apk whole, chunked.apk with no length, err.apk a 500, cut.apk ends early. */
    HttpServer server(byte[] body) throws Exception {
        // Port 0 asks the system for a free port, which the callers read back through getAddress.
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s.createContext("/", x -> {
            String p = x.getRequestURI().getPath();
            boolean err = p.equals("/err.apk");
            // Length 0 makes the JDK server send a chunked body with no Content-Length, and -1
            // sends no body, so chunked.apk gives the client no total to compute a percentage
            // from.
            x.sendResponseHeaders(err ? 500 : 200, err ? -1 : p.equals("/chunked.apk") ? 0 : body.length);
            // cut.apk declares 5000 bytes in failedDownload but writes only 2000, so the client
            // sees the stream end early.
            if (!err) x.getResponseBody().write(body, 0, p.equals("/cut.apk") ? 2000 : body.length);
            x.close();
        });
        s.start();
        return s;
    }

    /** Downloads the box from a loopback server through the given dialog: progress to 100, then install. */
    void download(Function<Activity, Dialog> make) throws Exception {
        // 5000 bytes of value 7 give content that can be compared byte for byte with the saved
        // file.
        byte[] body = new byte[5000];
        Arrays.fill(body, (byte) 7);
        HttpServer s = server(body);
        try {
            for (String path : new String[]{"/box.apk", "/chunked.apk"}) {
                box("http://127.0.0.1:" + s.getAddress().getPort() + path);
                Dialog d = make.apply(act);
                d.show();
                idle();
                v(d, "tv_download").performClick();
                // Checked right after the tap, before any background progress, so the click itself
                // must show the bar, hide dismiss and disable the button.
                assertEquals(View.VISIBLE, v(d, "update_bar").getVisibility());
                assertEquals(View.INVISIBLE, v(d, "tv_dismiss").getVisibility());
                assertFalse(v(d, "tv_download").isEnabled());
                // Up to 100 rounds of 50 ms, about five seconds, for the background download to
                // finish and close the dialog.
                for (int n = 0; n < 100 && d.isShowing(); n++) {
                    Thread.sleep(50);
                    idle();
                }
                assertFalse(d.isShowing());
                // The bar must reach 100 even for chunked.apk, where no length was sent.
                assertEquals(100, ((ProgressBar) v(d, "update_bar")).getProgress());
                assertEquals("100%", txt(v(d, "tv_download")));
                assertArrayEquals(body, Files.readAllBytes(apkFile().toPath()));
                assertInstall();
                // Each download starts exactly one activity, the installer.
                assertNull(shadowOf(act).getNextStartedActivity());
            }
        } finally {
            s.stop(0);
        }
    }

    /** A refused connection, an error status or a cut stream: no file, and the buttons come back. */
    void failedDownload(Function<Activity, Dialog> make) throws Exception {
        HttpServer s = server(new byte[5000]);
        try {
            // Entries starting with "/" are joined to the loopback server; the first entry is used
            // as it stands and fails to connect.
            for (String url : new String[]{"http://127.0.0.1:9/none.apk", "/err.apk", "/cut.apk"}) {
                box(url.startsWith("/") ? "http://127.0.0.1:" + s.getAddress().getPort() + url : url);
                Dialog d = make.apply(act);
                d.show();
                idle();
                v(d, "tv_download").performClick();
                // The wait ends when dismiss is enabled again, the sign that failure handling has
                // run.
                for (int n = 0; n < 100 && !v(d, "tv_dismiss").isEnabled(); n++) {
                    Thread.sleep(50);
                    idle();
                }
                // url is the assertion message, so a failure names its case.
                assertEquals(url, "下载失败，点击重试", txt(v(d, "tv_download")));
                assertTrue(v(d, "tv_download").isEnabled());
                assertEquals(View.GONE, v(d, "update_bar").getVisibility());
                assertEquals(View.VISIBLE, v(d, "tv_dismiss").getVisibility());
                // Even the partial file from cut.apk must be gone.
                assertFalse(apkFile().exists());
                assertNull(shadowOf(act).getNextStartedActivity());
                v(d, "tv_dismiss").performClick();
                assertFalse(d.isShowing());
            }
        } finally {
            s.stop(0);
        }
    }

    /** An intact APK already saved: the tap installs it at once, nothing is downloaded or deleted. */
    void intactApk(Function<Activity, Dialog> make) throws Exception {
        File f = apkFile();
        f.getParentFile().mkdirs();
        // The build's packaged-resources archive parses as an APK, so it counts as an intact saved
        // file.
        Files.copy(new File("target/resources.ap_").toPath(), f.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        long len = f.length();
        Dialog d = make.apply(act);
        d.show();
        idle();
        v(d, "tv_download").performClick();
        // No looper drain before this check, so the dialog closes and the install starts during
        // the click itself.
        assertFalse(d.isShowing());
        assertEquals(View.GONE, v(d, "update_bar").getVisibility());
        assertEquals(len, f.length());
        assertInstall();
    }

    @Test
    public void downloadDialog() throws Exception {
        DownloadGameBoxDialog d = new DownloadGameBoxDialog(act);
        d.show();
        idle();
        // The texts come from the record stored in setUp; version and company get fixed prefixes.
        assertEquals("MiluBox", txt(v(d, "tv_name")));
        assertEquals("D", txt(v(d, "tv_desc")));
        assertEquals("版本：2.1", txt(v(d, "tv_versionName")));
        assertEquals("厂商：Co", txt(v(d, "tv_corporation")));
        // The policy and limits taps open privacyUrl and authorityUrl as view intents.
        v(d, "tv_policy").performClick();
        assertEquals(Uri.parse("http://p/priv"), shadowOf(act).getNextStartedActivity().getData());
        v(d, "tv_limits").performClick();
        Intent i = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals(Uri.parse("http://p/auth"), i.getData());
        v(d, "tv_dismiss").performClick();
        assertFalse(d.isShowing());

        // Each scenario helper rewrites the box record and builds its own dialog, so the three can
        // run one after another in one test.
        download(DownloadGameBoxDialog::new);
        failedDownload(DownloadGameBoxDialog::new);
        intactApk(DownloadGameBoxDialog::new);
    }

    /** No box data stored, or no download address: the taps do nothing, cancel still closes. */
    @Test
    public void noBoxData() {
        // The tips dialog below is built with the "sign" key, so its pop-up data is set first.
        Constants.popUpInfo = new Gson().fromJson("{sign:{title:'S',items:[]}}", PopUpInfo.class);
        // The first round has no record at all. After it, box("") keeps a record but empties its
        // download URL.
        SPUtils.setSharedStringData(act, "game_box", "");
        for (String[] taps : new String[][]{{"tv_policy", "tv_limits", "tv_download"}, {"tv_download"}}) {
            for (Dialog d : new Dialog[]{new DownloadGameBoxDialog(act), new DownloadGameBoxTipsDialog(act, "sign")}) {
                d.show();
                idle();
                for (String id : taps) {
                    // Ids absent from a dialog's layout are skipped.
                    if (v(d, id) != null) v(d, id).performClick();
                }
                assertNull(shadowOf(act).getNextStartedActivity());
                // A hidden bar shows that no download began.
                assertEquals(View.GONE, v(d, "update_bar").getVisibility());
                v(d, "tv_dismiss").performClick();
                assertFalse(d.isShowing());
            }
            box("");
        }
    }

    /** Below Android 11 the storage permission is asked first; refused plainly or for good, in both dialogs. */
    @Test
    public void permissionBranches() throws Exception {
        Constants.popUpInfo = new Gson().fromJson("{sign:{title:'S',items:[]}}", PopUpInfo.class);
        // Forces the lower release level at which the dialogs ask for storage permission at run
        // time.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        try {
            for (Function<Activity, Dialog> make : Arrays.<Function<Activity, Dialog>>asList(
                    DownloadGameBoxDialog::new, a -> new DownloadGameBoxTipsDialog(a, "sign"))) {
                // Denied at application level, so every activity built below starts without the
                // permission.
                shadowOf(act.getApplication()).denyPermissions(Constants.permissiona);
                for (boolean rationale : new boolean[]{true, false}) {
                    // A fresh activity for each case gives clean started-activity and fragment
                    // state.
                    act = Robolectric.buildActivity(Activity.class).setup().get();
                    String[] perms = Constants.permissiona;
                    // true means the user can still be asked again; false means the refusal is
                    // permanent, which the dialog answers with PermissionsDialog.
                    for (String p : perms) shadowOf(act.getPackageManager()).setShouldShowRequestPermissionRationale(p, rationale);
                    ShadowToast.reset();
                    Dialog d = make.apply(act);
                    d.show();
                    idle();
                    v(d, "tv_download").performClick();
                    idle();
                    // The permission request appears as a started activity that carries the
                    // requested names.
                    Intent ask = shadowOf(act).getNextStartedActivity();
                    assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", ask.getAction());
                    assertArrayEquals(perms, ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"));
                    // The request runs through a headless fragment tagged "XXPermissions"; its
                    // result callback is called directly.
                    Fragment f = act.getFragmentManager().findFragmentByTag("XXPermissions");
                    int[] res = new int[perms.length];
                    Arrays.fill(res, PackageManager.PERMISSION_DENIED);
                    // Delivers an all-denied result to the fragment, as the system would after the
                    // user refuses.
                    f.onRequestPermissionsResult(1025, perms, res);
                    idle();
                    assertEquals(View.GONE, v(d, "update_bar").getVisibility());
                    Dialog latest = ShadowDialog.getLatestDialog();
                    // A plain refusal shows a toast and leaves the download dialog as the latest
                    // one; a permanent refusal shows no toast and opens the settings dialog.
                    if (rationale) {
                        assertEquals("权限获取失败！", ShadowToast.getTextOfLatestToast());
                        assertSame(d, latest);
                    } else {
                        assertNull(ShadowToast.getLatestToast());
                        assertTrue(latest instanceof PermissionsDialog && latest.isShowing());
                    }
                }
                // granted: no request, the saved intact APK installs at once
                act = Robolectric.buildActivity(Activity.class).setup().get();
                // With the permission granted, no request is made, and intactApk checks the
                // immediate install.
                shadowOf(act.getApplication()).grantPermissions(Constants.permissiona);
                intactApk(make);
            }
        } finally {
            // Restored in finally, so a failed assertion cannot leave later tests at the lower
            // level.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
    }

    @Test
    public void tipsDialog() throws Exception {
        // One record with all four sections; the card list and the vip list each mark one item
        // active.
        Constants.popUpInfo = new Gson().fromJson("{"
                + "honor:{title:'HT',tips:'HTip',honorNum:'88',honorLevel:'3',content:'HC',desc:'HD',privilegeList:[{name:'p',desc:'pd'}]},"
                + "sign:{title:'ST',desc:'SD',tips:'STip',items:[{img:'x'}]},"
                + "card:{title:'CT',tips:'CTip',items:[{name:'c0',balanceDesc:'100',comment:'m0',sumVoucherDesc:'v0',sumBalanceDesc:'b0'},"
                + "{active:true,name:'c1',balanceDesc:'300',comment:'m1',sumVoucherDesc:'v1',sumBalanceDesc:'b1'}]},"
                + "vip:{title:'VT',tips:'VTip',desc:'VD',items:[{buyTips:'t0'},{buyTips:'t1'},{buyTips:'t2'},{active:true,buyTips:'t3'}],"
                + "privilegeList:[{name:'vp',desc:'vpd'}]}}", PopUpInfo.class);
        // honor / sign / month_card / vip: title, texts, the one visible section
        String[][] kinds = {{"honor", "HT", "HTip", "ll_honor"}, {"sign", "ST", "STip", "rlv_sign"},
                {"month_card", "CT", "CTip", "ll_month_card"}, {"vip", "VT", "VTip", "ll_vip"}};
        String[] sections = {"ll_honor", "rlv_sign", "ll_month_card", "ll_vip"};
        Dialog[] ds = new Dialog[4];
        // Each kind must show only its own section and hide the other three.
        for (int k = 0; k < 4; k++) {
            Dialog d = ds[k] = new DownloadGameBoxTipsDialog(act, kinds[k][0]);
            d.show();
            idle();
            assertEquals(kinds[k][1], txt(v(d, "tv_title")));
            assertEquals(kinds[k][2], txt(v(d, "tv_down_tps")));
            for (String s : sections)
                assertEquals(kinds[k][0] + s, s.equals(kinds[k][3]) ? View.VISIBLE : View.GONE, v(d, s).getVisibility());
        }
        Dialog h = ds[0];
        // The honor dialog hides tv_tps, while the sign dialog shows its desc there and the card
        // and vip dialogs show fixed headings.
        assertEquals(View.GONE, v(h, "tv_tps").getVisibility());
        assertEquals("当前荣耀值：88", txt(v(h, "tv_honor_value")));
        assertEquals("等级：3", txt(v(h, "tv_honor_lv")));
        assertEquals("HC", txt(v(h, "tv_honor_desc")));
        assertEquals("HD", txt(v(h, "tv_honor_tqtitle")));
        assertEquals("SD", txt(v(ds[1], "tv_tps")));

        Dialog c = ds[2];
        assertEquals("购买省钱卡可享以下权益：", txt(v(c, "tv_tps")));
        // Expected detail texts per card: balanceDesc gets a fixed suffix and a fixed prefix, and
        // the daily line differs between the two cards, 7 days against 30.
        String[][] card = {{"100金币", "立返100金币", "m0", "v0", "b0", "每日福利2万1×7天"}, {"300金币", "立返300金币", "m1", "v1", "b1", "每日福利2万1×30天"}};
        String[] cardIds = {"tv_jibi", "tv_lifan", "tv_content", "tv_djj_gj", "tv_jinbi_gj", "tv_fuli_day"};
        // Before any tap, the card marked active, the second one, fills the detail fields.
        for (int i = 0; i < 6; i++) assertEquals(card[1][i], txt(v(c, cardIds[i])));
        ViewGroup cards = v(c, "rlv_month_card");
        // Tapping the first card's row moves the details and the triangle marker to it.
        item(cards, 0, "itemView").performClick();
        idle();
        for (int i = 0; i < 6; i++) assertEquals(card[0][i], txt(v(c, cardIds[i])));
        assertEquals(View.VISIBLE, item(cards, 0, "img_triangle").getVisibility());
        assertEquals(View.GONE, item(cards, 1, "img_triangle").getVisibility());

        Dialog vp = ds[3];
        assertEquals("购买超级会员可享以下权益：", txt(v(vp, "tv_tps")));
        assertEquals("VD", txt(v(vp, "tv_vip_tqtitle")));
        assertEquals("t3", txt(v(vp, "tv_vip_content")));
        ViewGroup vips = v(vp, "rlv_vip");
        assertEquals(4, vips.getChildCount());
        // The item with active:true, index 3, starts selected.
        assertVip(vips, 3);
        item(vips, 1, "itemView").performClick();
        idle();
        assertEquals("t1", txt(v(vp, "tv_vip_content")));
        assertVip(vips, 1);

        // The tips dialog shares the download buttons, so the same three scenarios run through it
        // with different keys.
        download(a -> new DownloadGameBoxTipsDialog(a, "vip"));
        failedDownload(a -> new DownloadGameBoxTipsDialog(a, "sign"));
        intactApk(a -> new DownloadGameBoxTipsDialog(a, "sign"));

        // no item marked active: the first card and the first VIP item are shown
        Constants.popUpInfo = new Gson().fromJson("{card:{items:[{balanceDesc:'100'},{balanceDesc:'300'}]},"
                + "vip:{items:[{buyTips:'t0'},{buyTips:'t1'}],privilegeList:[]}}", PopUpInfo.class);
        c = new DownloadGameBoxTipsDialog(act, "month_card");
        c.show();
        idle();
        assertEquals("100金币", txt(v(c, "tv_jibi")));
        vp = new DownloadGameBoxTipsDialog(act, "vip");
        vp.show();
        idle();
        assertEquals("t0", txt(v(vp, "tv_vip_content")));
    }

    View item(ViewGroup list, int pos, String id) {
        return list.getChildAt(pos).findViewById(act.getResources().getIdentifier(id, "id", act.getPackageName()));
    }

    void assertVip(ViewGroup vips, int active) {
        for (int i = 0; i < 4; i++)
            assertEquals("vip " + i, i == active ? View.VISIBLE : View.GONE, item(vips, i, "img_triangle").getVisibility());
    }

    @Test
    public void addServiceDialog() throws Exception {
        // The image never loads; the save below still renders the dialog's frame view.
        AddServiceDialog d = new AddServiceDialog(act, "http://127.0.0.1:9/qr.png");
        d.show();
        idle();
        assertTrue(d.isShowing());
        // A long press on the picture saves the image and shows a confirmation toast.
        v(d, "img_pic").performLongClick();
        assertEquals("二维码已保存至相册", ShadowToast.getTextOfLatestToast());
        // Exactly one insert, into the external images collection.
        java.util.List<ShadowContentResolver.InsertStatement> ins = shadowOf(act.getContentResolver()).getInsertStatements();
        assertEquals(1, ins.size());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ins.get(0).getUri());
        ContentValues cv = ins.get(0).getContentValues();
        assertEquals("image/png", cv.getAsString(MediaStore.Images.Media.MIME_TYPE));
        assertTrue(cv.getAsString(MediaStore.Images.Media.DISPLAY_NAME).startsWith("qrcode_"));
        try (android.database.Cursor c = act.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_data", "relative_path", "mime_type"}, null, null, null)) {
            assertTrue(c.moveToFirst());
            // "Pictures" confirms that the Q-and-later branch set the relative path.
            assertEquals("Pictures", c.getString(1));
            assertEquals("image/png", c.getString(2));
            android.graphics.Bitmap bm = android.graphics.BitmapFactory.decodeFile(c.getString(0));
            View fl = v(d, "fl");
            // A width above 1 rules out the 1-pixel fallback, so the sizes compared below are real
            // layout sizes.
            assertTrue(fl.getWidth() > 1);
            assertEquals(fl.getWidth(), bm.getWidth());
            assertEquals(fl.getHeight(), bm.getHeight());
        }
        v(d, "img_dismiss").performClick();
        assertFalse(d.isShowing());
    }
}
