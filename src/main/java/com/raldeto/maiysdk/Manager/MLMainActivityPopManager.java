/*
 * Shows the SDK's main panel as a full-screen bottom dialog that is hidden and shown again rather
 * than torn down, and switches between tab pages held as child fragments. onViewCreated reads the
 * optional custom menu, builds either a bottom grid of tabs (portrait) or a pair of side rails
 * (landscape), and selects the starting tab. mListFragment works as a stack whose last entry is
 * the page on top: tab taps move a page to the end, while addFragment and removeLastFragment push
 * and pop extra pages. Showing the panel hides the floating balls and stops input monitoring;
 * hiding it reverses both. cleanup, run from onDestroyView, removes every page and unregisters the
 * rotation listener.
 */
package com.raldeto.maiysdk.Manager;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gmspace.gminputdetection.GmtTool;
import com.raldeto.maiysdk.bean.GetGameInfo;
import com.raldeto.maiysdk.bean.NavBean;
import com.raldeto.maiysdk.interfaces.OnCallBackListener;
import com.raldeto.maiysdk.net.DataUtil;
import com.raldeto.maiysdk.ui.BaseConstants;
import com.raldeto.maiysdk.ui.adapter.MLMainNavAdapter;
import com.raldeto.maiysdk.ui.fragment.MLDiyTabFragment;
import com.raldeto.maiysdk.ui.fragment.MLMainActivityAndOpenServerFragment;
import com.raldeto.maiysdk.ui.fragment.MLMainCommunicationFragment;
import com.raldeto.maiysdk.ui.fragment.MLMainMineFragment;
import com.raldeto.maiysdk.ui.fragment.MLWelfareFragment;
import com.raldeto.maiysdk.util.ClickUtils;
import com.raldeto.maiysdk.util.DataRequestUtil;
import com.raldeto.maiysdk.util.DealViewUtil;
import com.raldeto.maiysdk.util.DisplayUtil;
import com.raldeto.maiysdk.util.ResourceUtil;
import com.raldeto.maiysdk.util.SetThemeColorUtil;
import com.raldeto.maiysdk.util.window.EasyWindowManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Also its own click listener: the root layout, the panel and the side-switch arrow all route taps
 * to onClick.
 */
public class MLMainActivityPopManager extends DialogFragment implements View.OnClickListener {

    private View rootView;
    private RelativeLayout rl;
    private LinearLayout ll;
    private ImageView img_switch, img_emptyGuide;
    private RecyclerView rv_navLeft;
    private RecyclerView rv_navRight, rv_nav;
    private Activity activity;
    /**
     * Left and right rails each get their own adapter over the same tab list; only navAdapter
     * exists in portrait.
     */
    private MLMainNavAdapter navAdapterLeft, navAdapterRight, navAdapter;
    private FragmentTransaction transaction;
    /**
     * Ordered stack of every child page added so far; the last entry is the page currently on top,
     * and several methods read it with get(size() - 1).
     */
    private List<Fragment> mListFragment = new ArrayList<>();
    private MaiySDKManager maiySDKManager;

    private MLMainMineFragment mineFragment;
    private MLDiyTabFragment mlDiyTabFragment;
    private MLWelfareFragment mlWelfareFragment;
    private MLMainCommunicationFragment mlMainCommunicationFragment;
    private MLMainActivityAndOpenServerFragment activityFragment;
    /**
     * Null when no custom menu is configured; then there is no extra tab, and setTabSelection uses
     * the shorter index table.
     */
    private GetGameInfo.DiyMenuBean diyMenuBean;
    /**
     * Registered in initEvent and unregistered in cleanup; between the two it relays out the panel
     * when the screen rotates.
     */
    private DisplayManager.DisplayListener mDisplayListener;

    /**
     * Time of the last accepted side-switch tap, used to drop taps that arrive while the slide
     * animation is still running.
     */
    private long clickTime = 0;
    /**
     * Last tab index reported by a nav adapter callback.
     */
    private int index = -1;
    /**
     * Created on the thread that builds this fragment, so hideRunnable runs on that thread's
     * looper.
     */
    private Handler handler = new Handler();
    /**
     * The dialog created in onCreateDialog, kept so showDialog and hideDialog can toggle it
     * without recreating the fragment.
     */
    private Dialog dialog;
    /**
     * Tracks whether the panel should be showing; starts true because the dialog is visible when
     * first shown.
     */
    boolean isDialogVisible = true;

    /**
     * Plain factory with no arguments; all setup happens in the lifecycle callbacks.
     */
    public static MLMainActivityPopManager  newInstance() {
        return new MLMainActivityPopManager();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style and animation ids are looked up by name at runtime through ResourceUtil rather
        // than through generated R constants.
        setStyle(ResourceUtil.getStyleId(getActivity(), "BottomSheetDialogTheme"),
                ResourceUtil.getStyleId(getActivity(), "BottomSheetAnimation"));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Keeps the dialog in the field so the show/hide methods and cleanup can reach it later.
        dialog = super.onCreateDialog(savedInstanceState);
        setStyle(ResourceUtil.getStyleId(getActivity(), "BottomSheetDialogTheme"),
                ResourceUtil.getStyleId(getActivity(), "BottomSheetAnimation"));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Full-size window so the layout can draw a backdrop over the whole screen, with the
        // visible panel placed inside it.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        // 设置状态栏为透明（沉浸式）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            dialog.getWindow().setStatusBarColor(Color.TRANSPARENT);
            // 内容延伸到状态栏下方
            dialog.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // A transparent window background lets the inflated layout supply all visible drawing.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP means one back press hides the panel once instead of
                // reacting to both the press and the release; returning true keeps the default
                // back handling, which would dismiss the dialog, from running.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    hideDialog(); // 隐藏而不是 dismiss
                    return true;
                }
                return false;
            }
        });
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Cached because later callbacks, such as the display listener and the nav adapters, use
        // it after this method returns.
        activity = getActivity();
        // 获取Window对象
        Window window = getDialog().getWindow();

        // 获取WindowManager.LayoutParams对象
        WindowManager.LayoutParams layoutParams = window.getAttributes();


        // 设置为底部显示
        layoutParams.gravity = Gravity.BOTTOM;

        // Writing the attributes back is what applies the bottom gravity; changing the
        // LayoutParams object alone does not update the window.
        window.setAttributes(layoutParams);

        // Inflated with no parent, so the dialog window sizes the root rather than a container's
        // layout params.
        rootView = inflater.inflate(ResourceUtil.getLayoutId(activity, "ml_activity_main"), null);

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be read before initView: both nav builders add an extra tab when it is non-null,
        // and setTabSelection chooses its index table from it.
        diyMenuBean = DataUtil.getDiyMenu(activity);
        initView();
        // Index 1 in the plain table and index 2 in the custom-menu table both select the welfare
        // page, so the panel always opens on that page.
        setTabSelection(diyMenuBean == null ? 1 : 2);
        // Runs after setTabSelection because it shows the last entry of mListFragment, which is
        // empty until a tab has been added.
        onResumes();
        /***********
         * 请求一些接口、
         *
         */
        requestUnid();
    }

    /**
     * Views must be bound before listeners are set, since initEvent reads rl, ll and img_switch.
     */
    private void initView() {
        initViews();
        initEvent();
    }

    private void initViews() {
        maiySDKManager = MaiySDKManager.getInstance(activity);

        img_emptyGuide = rootView.findViewById(ResourceUtil.getId(activity, "img_emptyGuide"));
        rl = rootView.findViewById(ResourceUtil.getId(activity, "rl"));
        ll = rootView.findViewById(ResourceUtil.getId(activity, "ll"));

        // The layout holds different views per orientation, so in portrait img_switch and both
        // rails stay null and in landscape rv_nav stays null; later code checks orientation or
        // null before using them.
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            img_switch = rootView.findViewById(ResourceUtil.getId(activity, "img_switch"));
            rv_navLeft = rootView.findViewById(ResourceUtil.getId(activity, "rv_navLeft"));
            rv_navRight = rootView.findViewById(ResourceUtil.getId(activity, "rv_navRight"));
            initNavLand();
        } else {
            rv_nav = rootView.findViewById(ResourceUtil.getId(activity, "rv_nav"));
            initNav();
        }
    }

    private void initEvent() {
        // onClick has no branch for ll, so a tap on the panel itself is handled here and does
        // nothing further, unlike a tap on rl, which hides the panel.
        rl.setOnClickListener(this);
        ll.setOnClickListener(this);
        // img_switch exists only in the landscape layout, so setting a listener on it in portrait
        // would throw a NullPointerException.
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            img_switch.setOnClickListener(this);
        }
        /**
         * 监听横屏旋转和翻转
         */
        mDisplayListener = new DisplayManager.DisplayListener() {
            @Override
            public void onDisplayAdded(int displayId) {

            }

            @Override
            public void onDisplayChanged(int displayId) {
                // The listener can fire after cleanup has started, so it checks that the activity
                // reference is still set before using it.
                if (activity != null) {
                    // ROTATION_90 and ROTATION_270 are the two landscape rotations. Flipping
                    // between them relays out the panel for the current side.
                    int angle = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE))
                            .getDefaultDisplay().getRotation();
                    switch (angle) {
                        case Surface.ROTATION_90:
                            switchUI();

                            break;
                        case Surface.ROTATION_270:
                            switchUI();
                            break;
                    }
                }
            }

            @Override
            public void onDisplayRemoved(int displayId) {

            }
        };
        DisplayManager displayManager = (DisplayManager) activity
                .getSystemService(Context.DISPLAY_SERVICE);
        // Callbacks are delivered through a Handler on the current thread's looper, so switchUI
        // touches views on that thread.
        displayManager.registerDisplayListener(mDisplayListener, new Handler());

    }

    /**
     * Issues the request through the shared DataRequestUtil instance; nothing here reads a result.
     */
    private void requestUnid() {
        DataRequestUtil.getInstance(activity).requestUnid(activity);
    }

    // 设置导航切换
    private void setTabSelection(int index) {
        // Every page in the stack is hidden first, so after this call only the chosen page is
        // visible.
        hideFragments();
        // Stored in the field, replacing the last transaction from hideFragments; all add and show
        // steps below go into this one transaction.
        transaction = getChildFragmentManager().beginTransaction();
        // Indices map to pages differently by menu: without a custom menu 0 is mine, 1 welfare, 2
        // community, 3 activity; with one, the custom tab takes 1 and the rest shift up by one. An
        // index outside the table adds nothing and leaves every page hidden.
        if (diyMenuBean == null) {
            switch (index) {
                case 0:
                    //我的页面
                    if (mineFragment == null) {
                        // First visit creates the page and adds it to the fl container; later
                        // visits only show the existing instance.
                        mineFragment = new MLMainMineFragment();
                        transaction.add(ResourceUtil.getId(activity, "fl"), mineFragment);
                        mListFragment.add(mineFragment);
                    } else {
                        transaction.show(mineFragment);
                        // Only the mine page is asked to reload its data when shown again; the
                        // others keep whatever they already loaded.
                        mineFragment.requestData();
                        // Removing then appending moves the page to the end of the stack, so the
                        // top-of-stack reads in switchNavUI and onResumes see it as the current
                        // page.
                        mListFragment.remove(mineFragment);
                        mListFragment.add(mineFragment);
                    }
                    break;
                case 1:
                    //福利页面
                    if (mlWelfareFragment == null) {
                        mlWelfareFragment = new MLWelfareFragment();
                        transaction.add(ResourceUtil.getId(activity, "fl"), mlWelfareFragment);
                        mListFragment.add(mlWelfareFragment);
                    } else {
                        transaction.show(mlWelfareFragment);

                        mListFragment.remove(mlWelfareFragment);
                        mListFragment.add(mlWelfareFragment);
                    }
                    break;
                case 2:
                    //社区页面
                    if (mlMainCommunicationFragment == null) {
                        mlMainCommunicationFragment = new MLMainCommunicationFragment();
                        transaction.add(ResourceUtil.getId(activity, "fl"), mlMainCommunicationFragment);
                        mListFragment.add(mlMainCommunicationFragment);
                    } else {
                        transaction.show(mlMainCommunicationFragment);
                        mListFragment.remove(mlMainCommunicationFragment);
                        mListFragment.add(mlMainCommunicationFragment);
                    }
                    break;
                case 3:
                    //活动资讯
                    if (activityFragment == null) {
                        activityFragment = new MLMainActivityAndOpenServerFragment();
                        transaction.add(ResourceUtil.getId(activity, "fl"), activityFragment);
                        mListFragment.add(activityFragment);
                    } else {
                        transaction.show(activityFragment);
                        mListFragment.remove(activityFragment);
                        mListFragment.add(activityFragment);
                    }
                    break;

            }
        } else {
            switch (index) {
                case 0:
                    //我的页面
                    if (mineFragment == null) {
                        mineFragment = new MLMainMineFragment();
                        transaction.add(ResourceUtil.getId(activity, "fl"), mineFragment);
                        mListFragment.add(mineFragment);
                    } else {
                        transaction.show(mineFragment);
                        mineFragment.requestData();
                        mListFragment.remove(mineFragment);
                        mListFragment.add(mineFragment);
                    }
                    break;
                case 1:
                    //备用Tab
                    if (mlDiyTabFragment == null) {
                        mlDiyTabFragment = new MLDiyTabFragment();
                        transaction.add(ResourceUtil.getId(activity, "fl"), mlDiyTabFragment);
                        mListFragment.add(mlDiyTabFragment);
                    } else {
                        transaction.show(mlDiyTabFragment);

                        mListFragment.remove(mlDiyTabFragment);
                        mListFragment.add(mlDiyTabFragment);
                    }
                    break;
                case 2:
                    //福利页面
                    if (mlWelfareFragment == null) {
                        mlWelfareFragment = new MLWelfareFragment();
                        transaction.add(ResourceUtil.getId(activity, "fl"), mlWelfareFragment);
                        mListFragment.add(mlWelfareFragment);
                    } else {
                        transaction.show(mlWelfareFragment);

                        mListFragment.remove(mlWelfareFragment);
                        mListFragment.add(mlWelfareFragment);
                    }
                    break;
                case 3:
                    //社区页面
                    if (mlMainCommunicationFragment == null) {
                        mlMainCommunicationFragment = new MLMainCommunicationFragment();
                        transaction.add(ResourceUtil.getId(activity, "fl"), mlMainCommunicationFragment);
                        mListFragment.add(mlMainCommunicationFragment);
                    } else {
                        transaction.show(mlMainCommunicationFragment);
                        mListFragment.remove(mlMainCommunicationFragment);
                        mListFragment.add(mlMainCommunicationFragment);
                    }
                    break;
                case 4:
                    //活动资讯
                    if (activityFragment == null) {
                        activityFragment = new MLMainActivityAndOpenServerFragment();
                        transaction.add(ResourceUtil.getId(activity, "fl"), activityFragment);
                        mListFragment.add(activityFragment);
                    } else {
                        transaction.show(activityFragment);
                        mListFragment.remove(activityFragment);
                        mListFragment.add(activityFragment);
                    }
                    break;

            }
        }
        // commit is asynchronous, so the child manager applies these changes later, while the list
        // edits above take effect immediately.
        transaction.commit();
        rl.requestFocus();
        // Brings the root layout to the front of its parent and gives it focus after the page
        // swap.
        rl.bringToFront();
    }

    /**
     * The position flag picks the layout: true places the panel on the right side, matching
     * togglePosition sliding ll rightward and switchNavUI showing the right rail. Both branches
     * make the same calls and differ only in that flag.
     */
    private void switchUI() {
        if (BaseConstants.getPosition()) {
            if (ll != null) {
                DealViewUtil.setView(activity, ll, true);
                // img_switch and img_emptyGuide may be null, for example in portrait, so each step
                // that uses them is guarded on its own.
                if (img_switch != null) {
                    DealViewUtil.setViewArrow(activity, ll, img_switch, true);
                    SetThemeColorUtil.setActivitySwitch(activity, img_switch, true);
                }
                if (img_emptyGuide != null) {
                    DealViewUtil.setTipsView(activity, img_emptyGuide, true);
                }
                switchNavUI();
            }
        } else {
            if (ll != null) {
                DealViewUtil.setView(activity, ll, false);
                if (img_switch != null) {
                    DealViewUtil.setViewArrow(activity, ll, img_switch, false);
                    SetThemeColorUtil.setActivitySwitch(activity, img_switch, false);
                }
                if (img_emptyGuide != null) {
                    DealViewUtil.setTipsView(activity, img_emptyGuide, false);
                }
                switchNavUI();
            }
        }
    }

    /**
     * Each page gets its own transaction and commit, so one hide per page is queued on the child
     * manager.
     */
    private void hideFragments() {

        for (Fragment fragment : mListFragment) {
            transaction = getChildFragmentManager().beginTransaction();
            transaction.hide(fragment).commit();
        }
    }

    private void onResumes() {
        // Sets the manager's isOpen flag to true.
        maiySDKManager.isOpen = true;
        // Only landscape has the side layout that switchUI arranges.
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            switchUI();
        }
        transaction = getChildFragmentManager().beginTransaction();
        // Shows the top of the stack, which is the tab just selected in onViewCreated.
        transaction.show(mListFragment.get(mListFragment.size() - 1)).commit();
    }

    @Override
    public void onClick(View v) {
        // Checked first because img_switch is null outside landscape and reading its id would
        // throw.
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (img_switch.getId() == v.getId()) {
                // Drops a tap that comes within animDuration milliseconds of the last accepted
                // one; for example, with 300 ms, taps at 1000 and 1200 ms leave only the first, so
                // the slide animation is never restarted mid-flight.
                if (System.currentTimeMillis() - clickTime > BaseConstants.animDuration) {
                    clickTime = System.currentTimeMillis();
                    // The flag is flipped before togglePosition, which reads it to choose the
                    // slide direction.
                    BaseConstants.setPosition(!BaseConstants.getPosition());
                    togglePosition();
                }
            }
        }

        if (rl.getId() == v.getId()) {
            // Proceeds only when ClickUtils.isFastClick() returns true; otherwise the tap is
            // ignored.
            if (!ClickUtils.isFastClick()) {
                return;
            } else {
                putAway(0, "");
            }

        }

    }

    /**
     * 收起
     *
     * @param type
     * @param param
     */
    public void putAway(int type, String param) {
        // Only type 0 does anything, and it hides the panel; param is not read.
        if (type == 0) {
            hideDialog();
        }

    }

    private void switchNavUI() {
        try {
            // Portrait has no side rails, and rv_navLeft and rv_navRight are null there.
            if (activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                return;
            }
            // A rail is shown only when the top page is one of the five tab pages; a page pushed
            // by addFragment that is of another class hides both rails. An empty stack makes
            // get(-1) throw, and the catch below logs it.
            if (mListFragment.get(mListFragment.size() - 1) instanceof MLMainMineFragment
                    || mListFragment.get(mListFragment.size() - 1) instanceof MLWelfareFragment
                    || mListFragment.get(mListFragment.size() - 1) instanceof MLDiyTabFragment
                    || mListFragment.get(mListFragment.size() - 1) instanceof MLMainCommunicationFragment
                    || mListFragment.get(mListFragment.size() - 1) instanceof MLMainActivityAndOpenServerFragment) {
                // Exactly one rail is visible: the right one when the position flag is true, the
                // left one otherwise.
                if (BaseConstants.getPosition()) {
                    rv_navLeft.setVisibility(View.GONE);
                    rv_navRight.setVisibility(View.VISIBLE);
                } else {
                    rv_navLeft.setVisibility(View.VISIBLE);
                    rv_navRight.setVisibility(View.GONE);
                }
            } else {
                rv_navLeft.setVisibility(View.GONE);
                rv_navRight.setVisibility(View.GONE);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initNavLand() {
        // Holds four entries without a custom menu and five with one; the numbers passed to
        // NavBean follow the custom-menu index table of setTabSelection.
        List<NavBean> mListNav = new ArrayList<>();
        mListNav.add(new NavBean("我的", 0));
        if (diyMenuBean != null) {
            mListNav.add(new NavBean(diyMenuBean.getTitle(), 1));
        }
        mListNav.add(new NavBean("福利", 2));
        mListNav.add(new NavBean("社区", 3));
        mListNav.add(new NavBean("返利", 4));
        LinearLayoutManager leftLayoutManager = new LinearLayoutManager(activity);
        leftLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_navLeft.setLayoutManager(leftLayoutManager);

        // Both rails share one list, and each callback updates the selection in both adapters, so
        // switching sides keeps the same tab highlighted.
        navAdapterLeft = new MLMainNavAdapter(activity, mListNav, true, new OnCallBackListener() {
            @Override
            public void callBack(Object data) {
                MLMainActivityPopManager.this.index = (int) data;
                navAdapterRight.updata((int) data);
                navAdapterLeft.updata((int) data);
                setTabSelection(MLMainActivityPopManager.this.index);
            }
        });
        rv_navLeft.setAdapter(navAdapterLeft);

        LinearLayoutManager rightLayoutManager = new LinearLayoutManager(activity);
        rightLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_navRight.setLayoutManager(rightLayoutManager);
        navAdapterRight = new MLMainNavAdapter(activity, mListNav, true, new OnCallBackListener() {
            @Override
            public void callBack(Object data) {
                MLMainActivityPopManager.this.index = (int) data;
                navAdapterRight.updata((int) data);
                navAdapterLeft.updata((int) data);
                setTabSelection(MLMainActivityPopManager.this.index);
            }
        });
        rv_navRight.setAdapter(navAdapterRight);

    }

    private void initNav() {
        List<NavBean> mListNav = new ArrayList<>();
        mListNav.add(new NavBean("我的", 0));
        if (diyMenuBean != null) {
            mListNav.add(new NavBean(diyMenuBean.getTitle(), 1));
        }
        mListNav.add(new NavBean("福利", 2));
        mListNav.add(new NavBean("社区", 3));
        mListNav.add(new NavBean("返利", 4));

        // The span count equals the number of tabs, five with a custom menu and four without, so
        // every tab fits in a single grid row.
        GridLayoutManager glm = new GridLayoutManager(activity, diyMenuBean != null ? 5 : 4);
        glm.setOrientation(RecyclerView.VERTICAL);
        rv_nav.setLayoutManager(glm);

        navAdapter = new MLMainNavAdapter(activity, mListNav, false, new OnCallBackListener() {
            @Override
            public void callBack(Object data) {
                MLMainActivityPopManager.this.index = (int) data;
                navAdapter.updata((int) data);
                setTabSelection(MLMainActivityPopManager.this.index);
            }
        });
        rv_nav.setAdapter(navAdapter);


    }

    private void togglePosition() {
        // fromX stays 0 because the animation moves ll from where it currently sits; switchUI then
        // lays it out at the new side once the animation ends.
        int fromX = 0, toX = 0;
        if (BaseConstants.getPosition()) {
            // The slide distance is the screen width minus a 400 dp panel. For example, a 2400 px
            // wide screen at density 3 gives 2400 - 1200 = 1200 px, to the right when the flag is
            // true and to the left otherwise.
            toX = DisplayUtil.getScreenWidth(activity) - DisplayUtil.dip2px(400,
                    activity);
        } else {
            toX = -(DisplayUtil.getScreenWidth(activity) - DisplayUtil
                    .dip2px(400, activity));
        }
        // The rails change sides at the start of the animation, before the panel slides.
        switchNavUI();
        // 动画
        TranslateAnimation anim = new TranslateAnimation(fromX, toX, 0, 0);
        anim.setDuration(BaseConstants.animDuration);// 动画时间
        // 设置动画的插入器:控制动画的执行方式
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        ll.startAnimation(anim);

        // The listener is attached after startAnimation but before the first frame is drawn, so
        // onAnimationEnd still fires.
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clearing the animation drops the translated position, and switchUI right after
                // places the panel at its final side, so the view does not snap back.
                ll.clearAnimation();
                switchUI();
            }
        });

    }

    /**
     * Pushes an extra page above the current one: the old top is hidden in the same transaction
     * that adds the new page to fl, then the page is appended so it becomes the top of the stack.
     */
    public void addFragment(Fragment fragment) {
        hideFragments();
        transaction = getChildFragmentManager().beginTransaction();
        transaction.hide(mListFragment.get(mListFragment.size() - 1)).add(ResourceUtil.getId(activity, "fl"), fragment).commit();
        mListFragment.add(fragment);
        switchNavUI();
        // In portrait the bottom tab grid is hidden after a 100 ms delay through hideRunnable; in
        // landscape switchNavUI has already hidden the rails for a page that is not a tab.
        if (activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            //竖屏延迟隐藏底部导航
            handler.postDelayed(hideRunnable, 100);
        }


    }

    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            // Checks that the fragment is still attached, since the runnable runs 100 ms after it
            // was posted; cleanup also removes it from the handler.
            if (getActivity() != null) {
                if (rv_nav != null) {
                    rv_nav.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * Pops the top page and shows the one beneath it; the stack must hold at least two pages, or
     * get(size() - 2) throws.
     */
    public void removeLastFragment() {
        hideFragments();
        transaction = getChildFragmentManager().beginTransaction();
        transaction.hide(mListFragment.get(mListFragment.size() - 1)).show(mListFragment.get(mListFragment.size() - 2)).commit();
        transaction.remove(mListFragment.get(mListFragment.size() - 1));
        mListFragment.remove(mListFragment.size() - 1);
        switchNavUI();
        // On each pass over i the test looks at the new top page's class name against every entry
        // of DataUtil.getPackName(); on a match, portrait shows the bottom tab grid again. The
        // break leaves only the inner loop, so the check and the log repeat once per page in the
        // stack.
        for (int i = 0; i < mListFragment.size(); i++) {
            for (int j = 0; j < DataUtil.getPackName().size(); j++) {
                if (mListFragment.get(mListFragment.size() - 1).getClass().getName().contains(DataUtil.getPackName().get(j))) {
                    if (activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                        rv_nav.setVisibility(View.VISIBLE);
                    }
                    Log.e("MLMainActivityPopManager", "removeLastFragment: " + mListFragment.get(i).getClass().getName());

                    break;
                }
            }
        }


    }

    @Override
    public void onPause() {
        super.onPause();

        // 在暂停时，自动隐藏而不是销毁
        if (!isDialogVisible) {
            hideDialog();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // 恢复时，确保 Dialog 的显示状态正确
        if (!isDialogVisible) {
            hideDialog();
        }
    }

    /**
     * 显示 Dialog
     */
    public void showDialog() {
        // Does nothing if the dialog was never created or is already showing.
        if (dialog != null && !dialog.isShowing()) {
            isDialogVisible = true;
            // The window alpha is restored before show, because hideDialog left it at 0.
            setupDialogWindow(true);
            dialog.show();
            if (maiySDKManager!=null){
                // While the panel is up, input monitoring is stopped and the floating balls are
                // hidden; hideDialog undoes both.
                GmtTool.stopMonitor();
                maiySDKManager.hideFloatballs();
            }
        }
    }

    /**
     * 隐藏 Dialog（保留实例）
     */
    public void hideDialog() {
        // Unlike hideDialogs, this only acts while the dialog is showing, so calling it twice does
        // not restart monitoring twice.
        if (dialog != null && dialog.isShowing()) {
            isDialogVisible = false;
            // Besides hide(), the window is made fully transparent through alpha 0.
            setupDialogWindow(false);
            dialog.hide(); // 使用 hide() 而不是 dismiss()
            if (maiySDKManager!=null){
                GmtTool.startMonitor();
                maiySDKManager.showFloatballs();
            }
            // After the panel hides, the floating window tagged MLChatTeamFragment is shown
            // through EasyWindowManager.
            EasyWindowManager.showWindowByTag("MLChatTeamFragment");
        }
    }

    /**
     * Same steps as hideDialog but without the isShowing check, so it runs whenever the dialog
     * exists, even if it is already hidden.
     */
    public void hideDialogs() {
        if (dialog != null) {
            isDialogVisible = false;
            setupDialogWindow(false);
            dialog.hide(); // 使用 hide() 而不是 dismiss()
            if (maiySDKManager!=null){
                GmtTool.startMonitor();
                maiySDKManager.showFloatballs();
            }
            EasyWindowManager.showWindowByTag("MLChatTeamFragment");
        }
    }

    /**
     * 设置 Dialog 窗口属性
     */
    private void setupDialogWindow(boolean visible) {
        // Skipped when there is no dialog or window yet, for example before onCreateDialog has
        // run.
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();

            if (visible) {

                attributes.alpha = 1.0f;
            } else {

                attributes.alpha = 0.0f; // 透明，完全不可见
            }

            // Writing the attributes back applies the alpha change to the window.
            window.setAttributes(attributes);
        }
    }

    /**
     * Routes every dismiss() call to hideDialog, so callers of dismiss keep the fragment and its
     * pages alive.
     */
    @Override
    public void dismiss() {

        // 重写 dismiss 方法，防止外部完全销毁
        // 只进行隐藏操作
        hideDialog();
    }

    /**
     * Only calls super and logs the stop.
     */
    @Override
    public void onStop() {
        super.onStop();
        Log.e("MLMainActivityPopManager", "onStop: ");
    }

    /**
     * Runs cleanup whenever the fragment's view is torn down.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e("MLMainActivityPopManager", "onDestroyView: ");
        // 在销毁时做一些清理操作
        cleanup();
    }

    /**
     * Tears down in a fixed order: pages, then handler and listener, then view and adapter fields,
     * then the dialog.
     */
    public void cleanup() {
        // Fragment 清理
        if (mListFragment != null && getChildFragmentManager() != null) {
            // All pages are removed in a single transaction.
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            for (Fragment fragment : mListFragment) {
                if (fragment != null && fragment.isAdded()) {
                    transaction.remove(fragment);
                }
            }
            // commitAllowingStateLoss lets this run even after the state has been saved, where
            // plain commit throws; executePendingTransactions then applies it at once, so the
            // pages are gone before their fields are cleared below.
            transaction.commitAllowingStateLoss();
            getChildFragmentManager().executePendingTransactions();
            mListFragment.clear();
        }

        // 单个 Fragment 引用清理
        if (mineFragment != null && mineFragment.isAdded()) {
            // Each page's view is also detached from its parent if it still has one, before the
            // field is cleared.
            View view = mineFragment.getView();
            if (view != null && view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // The field is cleared only when the page was still added; otherwise the reference is
            // kept.
            mineFragment = null;
        }

        if (mlDiyTabFragment != null && mlDiyTabFragment.isAdded()) {
            View view = mlDiyTabFragment.getView();
            if (view != null && view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            mlDiyTabFragment = null;
        }

        if (mlWelfareFragment != null && mlWelfareFragment.isAdded()) {
            View view = mlWelfareFragment.getView();
            if (view != null && view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            mlWelfareFragment = null;
        }

        if (mlMainCommunicationFragment != null && mlMainCommunicationFragment.isAdded()) {
            View view = mlMainCommunicationFragment.getView();
            if (view != null && view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            mlMainCommunicationFragment = null;
        }

        if (activityFragment != null && activityFragment.isAdded()) {
            View view = activityFragment.getView();
            if (view != null && view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            activityFragment = null;
        }

        // Handler 清理
        handler.removeCallbacks(hideRunnable);
        // 屏幕旋转监听清理: the listener registered in initEvent would otherwise keep this panel and its activity alive
        ((DisplayManager) activity.getSystemService(Context.DISPLAY_SERVICE)).unregisterDisplayListener(mDisplayListener);

        // View 引用清理
        rl = null;
        // View fields are cleared so no reference to the layout outlives this fragment's view.
        ll = null;
        img_switch = null;
        img_emptyGuide = null;
        rv_navLeft = null;
        rv_navRight = null;
        rv_nav = null;

        // Adapter 清理
        if (navAdapterLeft != null) {
            navAdapterLeft = null;
        }
        if (navAdapterRight != null) {
            navAdapterRight = null;
        }
        if (navAdapter != null) {
            navAdapter = null;
        }

        // After this the stack is null, so methods that read mListFragment must not run on this
        // instance again.
        mListFragment = null;

        transaction = null;
        // The dialog is cancelled, not only hidden.
        dialog.cancel();
        // Only a hint to the runtime to collect garbage; it does not guarantee a collection.
        System.gc();
    }
}
