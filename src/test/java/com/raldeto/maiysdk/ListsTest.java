/*
 * Checks the SDK's RecyclerView adapters row by row. Each test parses beans from lenient JSON with
 * list() and mounts an adapter through host(), which makes the RecyclerView the activity content
 * and idles the looper so rows bind. Texts, visibilities and drawables are then read from bound
 * view holders by resource name. Click listeners are method references that append to a list, so
 * the order of callbacks can be asserted. Any list change must be followed by idle() before rows
 * are read again.
 */
package com.raldeto.maiysdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raldeto.maiysdk.bean.*;
import com.raldeto.maiysdk.ui.adapter.*;
import com.raldeto.maiysdk.util.ResourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    private final Activity act = Robolectric.buildActivity(Activity.class).setup().get();
    private RecyclerView rv;

    private static <T> List<T> list(String json, Class<T> c) {
        // getParameterized builds List<c> at run time so one helper parses any bean list. The JSON
        // uses unquoted keys and single quotes, which Gson's fromJson accepts because it reads
        // leniently.
        return new Gson().fromJson(json, TypeToken.getParameterized(List.class, c).getType());
    }

    private void host(RecyclerView.Adapter<?> a) {
        rv = new RecyclerView(act);
        rv.setLayoutManager(new LinearLayoutManager(act));
        rv.setAdapter(a);
        // Attaching the view as content and idling runs layout, so holders exist for
        // findViewHolderForAdapterPosition.
        act.setContentView(rv);
        idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <V extends View> V v(int row, String id) {
        // This works only for rows that are laid out; a position without a bound holder throws
        // NullPointerException.
        return rv.findViewHolderForAdapterPosition(row).itemView.findViewById(ResourceUtil.getId(act, id));
    }

    private String text(int row, String id) {
        return ((TextView) v(row, id)).getText().toString();
    }

    private int vis(int row, String id) {
        return v(row, id).getVisibility();
    }

    @Test
    public void messageRowsTimeDotClickAndListChanges() {
        TimeZone tz = TimeZone.getDefault();
        // The default zone is pinned so that the first row's formatted time is a fixed string; the
        // original zone is restored in finally.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
        try {
            List<MLMessageInfo.ListBean> items = list("[{title:'T1',messageTime:'1703464200',content:'C1',readTag:'0'},"
                    + "{title:'T2',messageTime:'1703500000',content:'C2',readTag:'1'}]", MLMessageInfo.ListBean.class);
            List<Object> clicked = new ArrayList<>();
            MLMessageAdapter a = new MLMessageAdapter(act);
            a.setOnItemClickLitener(clicked::add);
            a.addData(items);
            host(a);
            assertEquals(2, rv.getChildCount());
            assertEquals("T1 12-25 08:30 C1", text(0, "tv_qufu") + " " + text(0, "tv_time") + " " + text(0, "tv_content"));
            // The expected text is formatted from the value times 1000, which shows that
            // messageTime is read as seconds.
            assertEquals(new SimpleDateFormat("MM-dd HH:mm").format(new Date(1703500000000L)), text(1, "tv_time"));
            // readTag 0 shows the unread dot and readTag 1 hides it.
            assertEquals(View.VISIBLE, vis(0, "tv_weidu_red"));
            assertEquals(View.GONE, vis(1, "tv_weidu_red"));
            v(1, "ll_item").performClick();
            assertEquals(Collections.singletonList(items.get(1)), clicked);
            assertSame(items.get(1), a.getItem(1));

            // addData appends, giving 2+1=3 items. addAllData replaces the whole list, leaving the
            // single T2 row.
            a.addData(items.subList(0, 1));
            assertEquals(3, a.getItemCount());
            a.addAllData(items.subList(1, 2));
            idle();
            assertEquals(1, a.getItemCount());
            assertEquals("T2", text(0, "tv_qufu"));
            assertEquals(View.GONE, vis(0, "tv_weidu_red"));
            // Adding both items to [T2] gives [T2,T1,T2]. Removing position 0 leaves [T1,T2], so
            // row 0 rebinds as T1 with its dot shown.
            a.addData(items);
            a.removeItem(0);
            idle();
            assertEquals(2, a.getItemCount());
            assertEquals("T1", text(0, "tv_qufu"));
            assertEquals(View.VISIBLE, vis(0, "tv_weidu_red"));
            v(1, "ll_item").performClick();
            assertSame(items.get(1), clicked.get(1));
            a.clearData();
            idle();
            // clearData empties the list, so after idle no rows remain attached.
            assertEquals(0, rv.getChildCount());
        } finally {
            TimeZone.setDefault(tz);
        }
    }

    @Test
    public void moneySavingCardLabelPriceAndHighlight() {
        List<Object> got = new ArrayList<>();
        // The callback receives the clicked position, and the adapter's public num field holds the
        // current selection.
        MLMoneySavingCardAdapter a = new MLMoneySavingCardAdapter(act, list("[{name:'月卡',amount:'30',oldAmount:'98',hotTitle:'热销'},"
                + "{name:'季卡',amount:'68',oldAmount:'200'}]", PopUpInfo.CardBean.ItemsBeanXX.class), got::add);
        host(a);
        // The old amount is wrapped in fixed text. The label shows hotTitle and is hidden when
        // hotTitle is absent (row 1).
        assertEquals("月卡 30 价值98元 热销", text(0, "tv_name") + " " + text(0, "tv_nowPrice") + " "
                + text(0, "tv_originalPrice") + " " + text(0, "tv_label"));
        assertEquals("价值200元", text(1, "tv_originalPrice"));
        assertEquals(View.VISIBLE, vis(0, "tv_label"));
        assertEquals(View.GONE, vis(1, "tv_label"));
        assertEquals(View.GONE, vis(0, "img_triangle"));
        assertEquals(View.GONE, vis(1, "img_triangle"));
        // Clicking 1 and then 0 moves the selection each time: the triangle and select background
        // go to the clicked row, the other row gets the unselect background, and both num and the
        // callback report the position.
        for (int p : new int[]{1, 0}) {
            v(p, "itemView").performClick();
            idle();
            assertEquals(p, got.get(got.size() - 1));
            assertEquals(p, a.num);
            assertEquals(View.VISIBLE, vis(p, "img_triangle"));
            assertEquals(View.GONE, vis(1 - p, "img_triangle"));
            assertEquals(ResourceUtil.getDrawableId(act, "ml_bg_vip_select"),
                    shadowOf(v(p, "itemView").getBackground()).getCreatedFromResId());
            assertEquals(ResourceUtil.getDrawableId(act, "ml_bg_vip_unselect"),
                    shadowOf(v(1 - p, "itemView").getBackground()).getCreatedFromResId());
        }
        // update(1) moves the selection without calling the listener, so got still holds only the
        // two click entries.
        a.update(1);
        idle();
        assertEquals(2, got.size());
        assertEquals(View.VISIBLE, vis(1, "img_triangle"));
        assertEquals(View.GONE, vis(0, "img_triangle"));
    }

    @Test
    public void mineServiceAndPrivilegeRows() {
        // All adapters below share got, so the final list records clicks across them in order: 1
        // from the cards, 1 then 0 from the more list, and 1 from the service list.
        List<Object> got = new ArrayList<>();
        MineBean mine = new Gson().fromJson("{cards:[{name:'VIP',tips:'新'},{name:'签到',tips:''}],"
                + "more:{navs:[{name:'客服'},{name:'返利'}]}}", MineBean.class);
        host(new MLMineVipAndSingAdapter(act, mine.getCards(), got::add));
        // tips shows in tv_state only when it is non-empty.
        assertEquals("VIP 新 签到", text(0, "tv_title") + " " + text(0, "tv_state") + " " + text(1, "tv_title"));
        assertEquals(View.VISIBLE, vis(0, "tv_state"));
        assertEquals(View.GONE, vis(1, "tv_state"));
        v(1, "itemView").performClick();

        host(new MLMineMoreAdapter(act, mine.getMore().getNavs(), got::add));
        assertEquals("返利", text(1, "tv_desc"));
        v(1, "itemView").performClick();
        v(0, "itemView").performClick();

        host(new MLServiceAdapter(act, list("[{title:'QQ',tips1:'',tips2:'t2',buttonText:'go'},{title:'WX',tips1:'a',tips2:'b'}]",
                ServiceBean.KefuDataDTO.class), got::add));
        assertEquals("QQ t2 go WX a b", text(0, "tv_title") + " " + text(0, "tv_tips02") + " " + text(0, "tv_jump") + " "
                + text(1, "tv_title") + " " + text(1, "tv_tips01") + " " + text(1, "tv_tips02"));
        // An empty tips1 hides tv_tips01, while a non-empty tips2 keeps tv_tips02 visible.
        assertEquals(View.GONE, vis(0, "tv_tips01"));
        assertEquals(View.VISIBLE, vis(0, "tv_tips02"));
        assertEquals(View.VISIBLE, vis(1, "tv_tips01"));
        v(1, "itemView").performClick();
        assertEquals(Arrays.asList(1, 1, 0, 1), got);

        // Both privilege adapters are expected to show this same mipmap icon whatever the bean
        // content, and both accept a null listener.
        int zhan = ResourceUtil.getMipapId(act, "ml_ic_zhan");
        host(new MLHonorPrivilegeAdapter(act, list("[{name:'N1',desc:'D1'},{name:'N2',desc:'D2'}]",
                PopUpInfo.HonorBean.PrivilegeListBeanX.class), null));
        assertEquals("N2 D2", text(1, "tv_desc") + " " + text(1, "tv_desc_sub"));
        assertEquals(View.VISIBLE, vis(1, "tv_desc_sub"));
        assertEquals(zhan, shadowOf(((ImageView) v(0, "iv_icon")).getDrawable()).getCreatedFromResId());

        // Empty beans still bind one row each.
        host(new MLSignPrivilegeAdapter(act, list("[{},{}]", PopUpInfo.SignBean.ItemsBeanX.class), null));
        assertEquals(2, rv.getChildCount());
        assertEquals(zhan, shadowOf(((ImageView) v(1, "iv_icon")).getDrawable()).getCreatedFromResId());
    }
}
