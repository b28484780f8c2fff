/*
 * Robolectric tests for the SDK's theme helpers, permission lists and stored-data readers, all fed
 * through preferences written with SPUtils. The themed helper applies every theme setter to fresh
 * views and reduces each result to a resource id or a color. It returns the values that must
 * change with agent_flag and fills a second list with those that must not, and the first test
 * compares both lists across flags.
 */
package com.raldeto.maiysdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raldeto.maiysdk.bean.GameBoxBean;
import com.raldeto.maiysdk.net.DataUtil;
import com.raldeto.maiysdk.net.SPUtils;
import com.raldeto.maiysdk.util.Constants;
import com.raldeto.maiysdk.util.xpopup.util.PermissionConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.*;
import java.util.function.Consumer;

import static com.raldeto.maiysdk.util.SetThemeColorUtil.*;

@RunWith(RobolectricTestRunner.class)
public class ThemeAndDataTest {
    private final Context c = RuntimeEnvironment.getApplication();

    private static int res(Drawable d) {
        // Robolectric records which resource a drawable came from; 0 here means no drawable at
        // all, so the tests treat any 0 as a setter that set nothing.
        return d == null ? 0 : shadowOf(d).getCreatedFromResId();
    }

    /**
     * Runs a setter on a new ImageView and reports the resource id of its image; bg does the same
     * for a plain View's background.
     */
    private int img(Consumer<ImageView> f) {
        ImageView v = new ImageView(c);
        f.accept(v);
        return res(v.getDrawable());
    }

    private int bg(Consumer<View> f) {
        View v = new View(c);
        f.accept(v);
        return res(v.getBackground());
    }

    /**
     * The order is the contract with the caller, which compares entries by index across flags.
     * same receives five unselected main icons and the unchecked check box icon, then at indices 6
     * to 8 the text color, the theme background color and the transparent background color.
     */
    private List<Object> themed(List<Object> same) {
        List<Object> r = new ArrayList<>(Arrays.asList(getThemeColor(c), getThemeColor16(c), getThemeColorStr(c),
                bg(v -> setCircle(c, v)), bg(v -> setCircle6(c, v)), bg(v -> setHollowCircle(c, v)),
                bg(v -> setCircleTop10(c, v)), bg(v -> setBackgroundWarn(c, v)), bg(v -> setBackgroundTrumpet(c, v)),
                img(v -> setGiftGameSignIcon(c, v)), img(v -> setChatIcon(c, v)), img(v -> setLoginServiceIcon(c, v)),
                img(v -> setWarnIcon(c, v)), img(v -> setSwitchIcon(c, v)), img(v -> setEditIcon(c, v)),
                img(v -> setRightIcon(c, v)), img(v -> setActivitySwitch(c, v, true)),
                img(v -> setActivitySwitch(c, v, false)), img(v -> setCheckBoxIcon(c, v, true)),
                res(getRefreshIcon(c)), res(getLoadingDrawable(c))));
        ProgressBar pb = new ProgressBar(c);
        setProgressBarBg(c, pb);
        r.add(res(pb.getProgressDrawable()));
        // setLoading must return a ViewGroup whose first child is a ProgressBar, or these casts
        // throw.
        r.add(res(((ProgressBar) ((ViewGroup) setLoading(c)).getChildAt(0)).getIndeterminateDrawable()));
        Set<Object> main = new HashSet<>(), mine = new HashSet<>();
        // Positions 0 to 4 feed the main icons in both states and 0 to 6 the mine icons; the sets
        // prove no two positions share an image.
        for (int p = 0; p < 7; p++) {
            final int q = p;
            if (p < 5) {
                r.add(img(v -> setMainIcon(c, v, q, true)));
                main.add(r.get(r.size() - 1));
                same.add(img(v -> setMainIcon(c, v, q, false)));
            }
            r.add(img(v -> setMineIcon(c, v, q)));
            mine.add(r.get(r.size() - 1));
        }
        assertEquals(5, main.size());
        assertEquals(7, mine.size());
        same.add(img(v -> setCheckBoxIcon(c, v, false)));
        TextView tv = new TextView(c);
        setTextThemeColor(c, tv);
        View v = new View(c);
        setBackgroundThemeColor(c, v);
        same.add(tv.getCurrentTextColor());
        same.add(((ColorDrawable) v.getBackground()).getColor());
        setBackgroundTransparentColor(v);
        same.add(((ColorDrawable) v.getBackground()).getColor());
        return r;
    }

    @Test
    public void everyThemeMethodForFlags0To5AndUnknownFlag() {
        // Fixed before the loop, so the text and background theme colors in same must be
        // 0xff123456 under every flag.
        SPUtils.setSharedStringData(c, "theme_color", "#123456");
        List<List<Object>> sigs = new ArrayList<>();
        List<Object> same0 = null;
        for (int f : new int[]{0, 1, 2, 3, 4, 5, 9}) {
            // Flag 9 is an unknown value and must look exactly like flag 0, as checked after the
            // loop.
            SPUtils.setSharedStringData(c, "agent_flag", String.valueOf(f));
            List<Object> same = new ArrayList<>();
            List<Object> s = themed(same);
            assertFalse("flag " + f + ": " + s, s.contains(0));
            // Only the first six entries of same are resource ids; the rest are colors, and the
            // transparent one is 0.
            assertFalse(same.subList(0, 6).contains(0));
            // The three getters must agree: the string parses to the int, and the color resource
            // from getThemeColor resolves to that same int.
            assertEquals(Color.parseColor(getThemeColorStr(c)), getThemeColor16(c));
            assertEquals(getThemeColor16(c), c.getColor(getThemeColor(c)));
            if (same0 == null) same0 = same;
            assertEquals(same0, same);
            sigs.add(s);
        }
        // "#123456" parses with full alpha to 0xff123456; a transparent background reads back as
        // 0.
        assertEquals(Arrays.asList(0xff123456, 0xff123456, 0), same0.subList(6, 9));
        assertEquals(sigs.get(0), sigs.get(6));
        // Each entry must take six different values over flags 0 to 5, so no two flags share any
        // icon, background or color.
        for (int i = 0; i < sigs.get(0).size(); i++) {
            Set<Object> perFlag = new HashSet<>();
            for (int f = 0; f < 6; f++) perFlag.add(sigs.get(f).get(i));
            assertEquals("entry " + i, 6, perFlag.size());
        }
        // With an empty theme color both setters must leave the earlier green untouched.
        SPUtils.setSharedStringData(c, "theme_color", "");
        TextView tv = new TextView(c);
        tv.setTextColor(0xff00ff00);
        setTextThemeColor(c, tv);
        assertEquals(0xff00ff00, tv.getCurrentTextColor());
        View v = new View(c);
        v.setBackgroundColor(0xff00ff00);
        setBackgroundThemeColor(c, v);
        assertEquals(0xff00ff00, ((ColorDrawable) v.getBackground()).getColor());
    }

    @Test
    public void permissionsByVersionAndStorageGroup() {
        // At the run's SDK level the storage group means all-files access alone; a name that is no
        // group comes back as a one-item array, and null as an empty one.
        String[] manage = {Manifest.permission.MANAGE_EXTERNAL_STORAGE};
        assertArrayEquals(manage, Constants.permissiona);
        assertArrayEquals(manage, PermissionConstants.getPermissions(PermissionConstants.STORAGE));
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, PermissionConstants.getPermissions(Manifest.permission.CAMERA));
        assertEquals(0, PermissionConstants.getPermissions(null).length);
        try {
            // At level 29 the storage group still means read and write; the finally block sets the
            // level back to 35 even when the assertion fails.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
            assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    PermissionConstants.getPermissions(PermissionConstants.STORAGE));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
    }

    @Test
    public void gameBoxAndAgentFlagFromStore() {
        // With nothing stored the game box is null and the flag 0; a non-numeric flag also gives
        // 0, while surrounding spaces are trimmed before parsing.
        assertNull(DataUtil.getGameBox(c));
        assertEquals(0, DataUtil.getAgentFlag(c));
        SPUtils.setSharedStringData(c, "agent_flag", "x");
        assertEquals(0, DataUtil.getAgentFlag(c));
        SPUtils.setSharedStringData(c, "agent_flag", " 3 ");
        assertEquals(3, DataUtil.getAgentFlag(c));
        SPUtils.setSharedStringData(c, "game_box", "{\"appname\":\"Box\",\"desc\":\"d\",\"version\":\"1.2\",\"company\":\"Co\","
                + "\"explain_title\":\"t\",\"genreValue\":\"http://h/b.apk\",\"icon\":\"http://h/i.png\",\"privacyUrl\":\"http://h/p\","
                + "\"authorityUrl\":\"http://h/a\",\"packageName\":\"com.box\"}");
        GameBoxBean b = DataUtil.getGameBox(c);
        assertEquals(Arrays.asList("Box", "d", "1.2", "Co", "t", "http://h/b.apk", "http://h/i.png", "http://h/p", "http://h/a", "com.box"),
                Arrays.asList(b.getAppname(), b.getDesc(), b.getVersion(), b.getCompany(), b.getExplain_title(), b.getGenreValue(),
                        b.getIcon(), b.getPrivacyUrl(), b.getAuthorityUrl(), b.getPackageName()));
        // Malformed JSON must give null rather than throw.
        SPUtils.setSharedStringData(c, "game_box", "{");
        assertNull(DataUtil.getGameBox(c));
    }
}
