/*
 * Exercises the floating-ball panel end to end under Robolectric. Host shows the ball from
 * onCreate. open() builds it, taps the ball, finds the panel dialog fragment by tag, and checks
 * through assertShown that the ball is hidden exactly while the dialog shows. setUp clears static
 * state through reflection and writes the preferences the pages read; tearDown recycles the
 * manager and resets the stored side, since both outlive a single test. Helpers lay out nav
 * RecyclerViews by hand to reach their items, and page() returns the single visible child
 * fragment.
 */
package com.raldeto.maiysdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.display.DisplayManagerGlobal;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldeto.maiysdk.Manager.MLMainActivityPopManager;
import com.raldeto.maiysdk.Manager.MaiySDKManager;
import com.raldeto.maiysdk.net.DataUtil;
import com.raldeto.maiysdk.net.SPUtils;
import com.raldeto.maiysdk.ui.BaseConstants;
import com.raldeto.maiysdk.ui.fragment.*;
import com.raldeto.maiysdk.util.ClickUtils;
import com.raldeto.maiysdk.util.DataRequestUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class PanelTest {
    /**
     * Sets its own content before showing the ball, so open() can find the ball as the last child
     * of android.R.id.content.
     */
    public static class Host extends Activity {
        @Override
        protected void onCreate(Bundle b) {
            super.onCreate(b);
            setContentView(new FrameLayout(this));
            MaiySDKManager.getInstance(this).showFloatballs();
        }
    }

    /**
     * Minimal fragment that is pushed onto the panel's page stack.
     */
    public static class Blank extends Fragment {
        @Override
        public View onCreateView(LayoutInflater i, ViewGroup c, Bundle b) {
            return new View(getActivity());
        }
    }

    /**
     * THEME is the expected text color of the marked tab, and GREY the color of all other tabs.
     */
    private static final int THEME = 0xffffc000, GREY = 0xff999999;
    private final Context ctx = RuntimeEnvironment.getApplication();
    private View ball;
    private MLMainActivityPopManager panel;

    @Before
    public void setUp() {
        // Clearing these statics means each test starts without a cached request helper and
        // without a recent click that would drop its first tap.
        ReflectionHelpers.setStaticField(DataRequestUtil.class, "instance", null);
        ReflectionHelpers.setStaticField(ClickUtils.class, "lastClickTime", 0L);
        // false starts landscape with the rails on the left side, as the landscape test asserts.
        BaseConstants.setPosition(false);
        put("agent_flag", "0");
        put("diy_menu", "");
        // The Mine page reads its cards from here. mine(card) varies only the first card's name,
        // so a reload can be detected.
        put("mine_data", mine("A"));
    }

    @After
    public void tearDown() {
        if (MaiySDKManager.getInstance() != null) MaiySDKManager.getInstance().recycle();
        idle();
        BaseConstants.setPosition(false);
    }

    private void put(String k, String v) {
        SPUtils.setSharedStringData(ctx, k, v);
    }

    private static String mine(String card) {
        return "{cards:[{name:'" + card + "',icon:'',tips:'',type:'vip'}],more:{navs:[{name:'n',icon:'',url:'http://x/'}]}}";
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ActivityController<Host> open() {
        ActivityController<Host> c = Robolectric.buildActivity(Host.class).setup();
        Activity a = c.get();
        ViewGroup content = a.findViewById(android.R.id.content);
        ball = content.getChildAt(content.getChildCount() - 1);
        assertEquals(View.VISIBLE, ball.getVisibility());
        ball.performClick();
        idle();
        // The tag lookup finds the same instance again after a reopen, which
        // portraitStartTabsBackOutsideAndReopen relies on.
        panel = (MLMainActivityPopManager) a.getFragmentManager().findFragmentByTag("MLMainActivityPopManager");
        assertShown(true);
        return c;
    }

    private void assertShown(boolean shown) {
        assertEquals(shown, panel.getDialog().isShowing());
        // The ball is hidden while the panel shows and visible again once the panel is dismissed.
        assertEquals(shown ? View.GONE : View.VISIBLE, ball.getVisibility());
    }

    private <T extends View> T v(int id) {
        return panel.getView().findViewById(id);
    }

    private Fragment page() {
        List<Fragment> shown = new ArrayList<>();
        for (Fragment f : panel.getChildFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden()) shown.add(f);
        }
        assertEquals(1, shown.size());
        return shown.get(0);
    }

    private static View item(RecyclerView rv, int pos) {
        // The view is measured 1000 wide and up to 1000 tall, then laid out at that size, so the
        // LayoutManager has views for the asked positions. This is redone on every call so that
        // adapter changes are reflected.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1000, rv.getMeasuredHeight());
        return rv.getLayoutManager().findViewByPosition(pos);
    }

    private static void assertMarked(RecyclerView rv, int marked) {
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            int c = ((TextView) item(rv, i).findViewById(R.id.tv_nav)).getCurrentTextColor();
            assertEquals("tab " + i, i == marked ? THEME : GREY, c);
        }
    }

    /** Taps every tab of the portrait grid and checks page and mark; the panel opened on Welfare. */
    private void checkTabs(Class<?>... pages) {
        RecyclerView nav = v(R.id.rv_nav);
        assertEquals(pages.length, nav.getAdapter().getItemCount());
        // Welfare is third from the end in both portrait lists: index 1 of four tabs, or index 2
        // of five with the custom menu.
        int welfare = pages.length - 3;
        assertEquals(MLWelfareFragment.class, page().getClass());
        assertMarked(nav, welfare);
        for (int i = 0; i < pages.length; i++) {
            item(nav, i).performClick();
            idle();
            assertEquals(pages[i], page().getClass());
            assertMarked(nav, i);
        }
        assertEquals(View.VISIBLE, nav.getVisibility());
    }

    private String cardName() {
        // Reads the first card title from the visible page; callers use it while the Mine page is
        // shown.
        RecyclerView rv = page().getView().findViewById(R.id.rv_card);
        return ((TextView) item(rv, 0).findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void portraitStartTabsBackOutsideAndReopen() {
        open();
        checkTabs(MLMainMineFragment.class, MLWelfareFragment.class,
                MLMainCommunicationFragment.class, MLMainActivityAndOpenServerFragment.class);
        RecyclerView nav = v(R.id.rv_nav);
        item(nav, 0).performClick();
        idle();
        assertEquals("A", cardName());
        // The page shows B after leaving and returning, so switching back to the tab re-reads
        // mine_data.
        put("mine_data", mine("B"));
        item(nav, 1).performClick();
        item(nav, 0).performClick();
        idle();
        assertEquals("B", cardName());

        Dialog d = panel.getDialog();
        // Back closes the panel only on key up; ACTION_DOWN alone leaves it showing.
        d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertShown(true);
        d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        assertShown(false);

        // Tapping the ball again shows the same fragment instance, still on the last chosen Mine
        // tab.
        MLMainActivityPopManager first = panel;
        ball.performClick();
        idle();
        assertSame(first, panel.getActivity().getFragmentManager().findFragmentByTag("MLMainActivityPopManager"));
        assertShown(true);
        assertEquals(MLMainMineFragment.class, page().getClass());
        // A tap on the content area (ll) keeps the panel open, while a tap on the outer area (rl)
        // closes it.
        v(R.id.ll).performClick();
        assertShown(true);
        v(R.id.rl).performClick();
        idle();
        assertShown(false);
        ball.performClick();
        idle();
        assertShown(true);
        // An rl tap straight after the ball tap leaves the panel open, because taps that come too
        // close together are dropped.
        v(R.id.rl).performClick();
        idle();
        assertShown(true);
    }

    private void back() {
        panel.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        panel.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        assertShown(false);
    }

    @Test
    public void newHostActivityGetsItsOwnBallAndPanel() {
        // Counts the display listeners so the test can check that destroying the first host
        // removes everything its ball registered.
        List<?> displayListeners = ReflectionHelpers.getField(DisplayManagerGlobal.getInstance(), "mDisplayListeners");
        int before = displayListeners.size();
        ActivityController<Host> first = open();
        MLMainActivityPopManager old = panel;
        back();
        first.pause().stop().destroy();
        idle();
        assertEquals(before, displayListeners.size());
        open();
        // A new Host gets its own panel instance, and after closing it the new ball still reopens
        // it.
        assertNotSame(old, panel);
        back();
        ball.performClick();
        idle();
        assertShown(true);
    }

    @Test
    public void portraitWithCustomMenuHasFiveTabs() {
        // A non-empty diy_menu inserts a second tab between Mine and Welfare, labelled with the
        // menu's title.
        put("diy_menu", "{title:'活动',url:'http://127.0.0.1:9/diy',desc:'d'}");
        open();
        checkTabs(MLMainMineFragment.class, MLDiyTabFragment.class, MLWelfareFragment.class,
                MLMainCommunicationFragment.class, MLMainActivityAndOpenServerFragment.class);
        assertEquals("活动", ((TextView) item(v(R.id.rv_nav), 1).findViewById(R.id.tv_nav)).getText().toString());
    }

    @Test
    public void pageStackHidesAndRestoresPortraitNav() {
        open();
        RecyclerView nav = v(R.id.rv_nav);
        Fragment a = new Blank(), b = new Blank();
        // Pushing a page shows it and hides the portrait nav; the 100 ms idle lets delayed work
        // run before the check.
        panel.addFragment(a);
        idle();
        assertSame(a, page());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, nav.getVisibility());
        panel.addFragment(b);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Popping b removes it and shows a again. The nav stays hidden while any pushed page
        // remains and comes back, on Welfare, once the stack is empty.
        panel.removeLastFragment();
        idle();
        assertSame(a, page());
        assertFalse(b.isAdded());
        assertEquals(View.GONE, nav.getVisibility());
        panel.removeLastFragment();
        idle();
        assertEquals(MLWelfareFragment.class, page().getClass());
        assertEquals(View.VISIBLE, nav.getVisibility());
    }

    /** Runs the slide as the view system would: frames until its end, whose handler moves the views. */
    private void finishSlide() {
        // The first getTransformation starts the slide at the current clock. The looper then
        // advances past animDuration, and the second call finds the slide finished, which fires
        // the end handler that clears the animation and moves the views.
        Animation an = v(R.id.ll).getAnimation();
        for (int i = 0; i < 2; i++) {
            an.getTransformation(AnimationUtils.currentAnimationTimeMillis(), new Transformation());
            ShadowLooper.idleMainLooper(BaseConstants.animDuration + 50, TimeUnit.MILLISECONDS);
        }
        assertNull(v(R.id.ll).getAnimation());
    }

    private void assertSide(boolean right, int arrowIcon) {
        RecyclerView left = v(R.id.rv_navLeft), rightRail = v(R.id.rv_navRight);
        assertEquals(right ? View.GONE : View.VISIBLE, left.getVisibility());
        assertEquals(right ? View.VISIBLE : View.GONE, rightRail.getVisibility());
        // RelativeLayout stores -1 (TRUE) for a set boolean rule, the anchor id for a relative
        // rule, and 0 when a rule is unset. On the right side the content aligns to the parent's
        // right, the arrow sits left of it and the guide aligns left.
        int[] ll = ((RelativeLayout.LayoutParams) v(R.id.ll).getLayoutParams()).getRules();
        int[] arrow = ((RelativeLayout.LayoutParams) v(R.id.img_switch).getLayoutParams()).getRules();
        int[] guide = ((RelativeLayout.LayoutParams) v(R.id.img_emptyGuide).getLayoutParams()).getRules();
        assertEquals(right ? 0 : -1, ll[RelativeLayout.ALIGN_PARENT_LEFT]);
        assertEquals(right ? -1 : 0, ll[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(right ? R.id.ll : 0, arrow[RelativeLayout.LEFT_OF]);
        assertEquals(right ? 0 : R.id.ll, arrow[RelativeLayout.RIGHT_OF]);
        assertEquals(right ? -1 : 0, guide[RelativeLayout.ALIGN_PARENT_LEFT]);
        assertEquals(right ? 0 : -1, guide[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(arrowIcon, shadowOf(((ImageView) v(R.id.img_switch)).getDrawable()).getCreatedFromResId());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeRailsSideSwitchAndStack() throws Exception {
        open();
        RecyclerView left = v(R.id.rv_navLeft), right = v(R.id.rv_navRight);
        // Landscape uses two rails of four tabs each, and both start marking Welfare at index 1.
        assertEquals(4, left.getAdapter().getItemCount());
        assertMarked(left, 1);
        assertMarked(right, 1);
        assertEquals(MLWelfareFragment.class, page().getClass());
        int iconLeftSide = shadowOf(((ImageView) v(R.id.img_switch)).getDrawable()).getCreatedFromResId();
        assertSide(false, iconLeftSide);

        // The first tap flips the stored side at once and starts the slide. The rails switch
        // immediately, but the layout rules change only when the slide ends.
        v(R.id.img_switch).performClick();
        v(R.id.img_switch).performClick(); // too soon: ignored
        assertTrue(BaseConstants.getPosition());
        assertNotNull(v(R.id.ll).getAnimation());
        assertEquals(View.VISIBLE, right.getVisibility());
        assertEquals(View.GONE, left.getVisibility());
        finishSlide();
        int iconRightSide = shadowOf(((ImageView) v(R.id.img_switch)).getDrawable()).getCreatedFromResId();
        assertNotEquals(iconLeftSide, iconRightSide);
        assertSide(true, iconRightSide);

        // Choosing a tab on one rail marks the same index on the other rail.
        item(right, 2).performClick();
        idle();
        assertEquals(MLMainCommunicationFragment.class, page().getClass());
        assertMarked(right, 2);
        assertMarked(left, 2);

        // A pushed page hides both rails; popping it brings back only the rail for the current
        // side.
        panel.addFragment(new Blank());
        idle();
        assertEquals(View.GONE, right.getVisibility());
        assertEquals(View.GONE, left.getVisibility());
        panel.removeLastFragment();
        idle();
        assertEquals(MLMainCommunicationFragment.class, page().getClass());
        assertEquals(View.VISIBLE, right.getVisibility());

        // Waits past the animation time so the next switch tap is not dropped as too soon.
        Thread.sleep(BaseConstants.animDuration + 50);
        v(R.id.img_switch).performClick();
        assertFalse(BaseConstants.getPosition());
        finishSlide();
        assertSide(false, iconLeftSide);
    }

    /**
     * Posts a form-encoded body and returns the unid field of the JSON reply.
     */
    private static String post(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        try (OutputStream o = c.getOutputStream()) {
            o.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream i = c.getInputStream()) {
            return new org.json.JSONObject(new String(i.readAllBytes(), StandardCharsets.UTF_8)).getString("unid");
        }
    }

    private static String enc(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }

    @Test
    public void unidRequestKeepsServerId() throws Exception {
        // The server URL comes from the maiy_sdk_server manifest meta-data, and SdkServer listens
        // on its port so that the SDK's request and this test's request reach the same server.
        String base = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(),
                PackageManager.GET_META_DATA).metaData.getString("maiy_sdk_server");
        HttpServer server = SdkServer.start(Uri.parse(base).getPort());
        try {
            // An empty unid makes opening the panel request one. The loop waits up to 50 rounds of
            // 50 ms for getDeviceId to become non-empty.
            put("unid", "");
            open();
            for (int i = 0; i < 50 && DataUtil.getDeviceId(ctx).isEmpty(); i++) {
                idle();
                Thread.sleep(50);
            }
            String kept = DataUtil.getDeviceId(ctx);
            // Sending the same device fields again is expected to return the id the SDK stored, so
            // the stored value matches what the server gives for this device.
            String expected = post(base + "unid", "android_id=" + enc(DataUtil.getAndroidId(ctx))
                    + "&mac=" + enc(DataUtil.getMacAddres()) + "&brand=" + enc(Build.BRAND) + "&model=" + enc(Build.MODEL));
            assertFalse(kept.isEmpty());
            assertEquals(expected, kept);
        } finally {
            server.stop(0);
        }
    }
}
