/*
 * Shows a configurable web page as an SDK tab and connects that page to native actions. initView
 * finds the views, sets up the WebView, builds homeUrl from the saved menu URL plus account query
 * parameters, and loads it with a header map of device and account values. The WebChromeClient's
 * progress drives the progress bar and the back button, and the WebViewClient keeps same-host
 * links in the WebView and sends other hosts to an outside app. Scripts reach the native side
 * through the bridge named "raldeto", whose JsToJava methods show toasts, open URLs or apps, jump
 * into game-box screens through JumpGameBoxUtil, or start a payment. onDestroy clears cookies and
 * cache and destroys the WebView.
 */
package com.raldeto.maiysdk.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.raldeto.maiysdk.Manager.MaiySDKManager;
import com.raldeto.maiysdk.bean.GetGameInfo;
import com.raldeto.maiysdk.net.BasesNoFragment;
import com.raldeto.maiysdk.net.DataUtil;
import com.raldeto.maiysdk.net.SPUtils;
import com.raldeto.maiysdk.util.DeviceUtil;
import com.raldeto.maiysdk.util.InstallGameBoxUtil;
import com.raldeto.maiysdk.util.JumpGameBoxUtil;
import com.raldeto.maiysdk.util.ResourceUtil;
import com.raldeto.maiysdk.util.Util;
import com.unionpay.UPPayAssistEx;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every view field is filled by initView from rootViews, so initView needs instantiateView to have
 * run first, or the findViewById calls throw on a null rootViews.
 */
public class MLDiyTabFragment extends BasesNoFragment {
    MaiySDKManager maiySDKManager;
    private View rootViews;
    private WebView webView;
    private TextView tv_titles;
    private ProgressBar progressBar;
    private ImageView img_back;
    private GetGameInfo.DiyMenuBean diyMenuBean;

    @Override
    protected View instantiateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so if instantiateView is called again the same view tree
        // comes back and nothing is inflated twice.
        if (rootViews == null) {
            rootViews = inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "ml_diytab_web"), container, false);
        }
        return rootViews;
    }

    private String url;
    private String titles;
    /**
     * Starts empty and is set once in initView; shouldOverrideUrlLoading compares every link's
     * host against this value.
     */
    String homeUrl="";

    @Override
    public void initView() {
        maiySDKManager = MaiySDKManager.getInstance(mContext);
        webView = rootViews.findViewById(ResourceUtil.getId(mContext, "webview"));
        tv_titles = rootViews.findViewById(ResourceUtil.getId(mContext, "tv_titles"));
        progressBar = rootViews.findViewById(ResourceUtil.getId(mContext, "progress_bar"));
        img_back = rootViews.findViewById(ResourceUtil.getId(mContext, "img_back"));
        // 初始化 WebView
        initWebView();

        progressBar.setMax(100);

        // Only the menu's URL and description are used; a null URL would throw
        // NullPointerException at the indexOf check below.
        diyMenuBean = DataUtil.getDiyMenu(mContext);
        url=diyMenuBean.getUrl();
        titles = diyMenuBean.getDesc();

        // Concatenating with "" means a null description shows the text "null" rather than
        // throwing.
        tv_titles.setText(""+titles);
        if (url.indexOf("?") ==-1){
            homeUrl = url + "?username=" + DataUtil.getUserName(mContext) + "&token=" + DataUtil.getToken(mContext) + "&device_type=1&agent=" +
                    Util.getChannel(mContext) + "&gameid=" + DeviceUtil.getGameId(mContext) ;
        }else {
            homeUrl=url+"&username=" + DataUtil.getUserName(mContext) + "&token=" +
                    DataUtil.getToken(mContext) + "&device_type=1&agent=" +
                    Util.getChannel(mContext) + "&gameid=" +
                    DeviceUtil.getGameId(mContext);
        }
        // The getHeader map goes only with this first request; later same-host loads through
        // view.loadUrl(url) send no extra headers.
        webView.loadUrl(homeUrl, getHeader());
        // The first page has no history yet, so this call hides the back button until
        // onProgressChanged refreshes it.
        updateBackButtonVisibility();
    }


    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        //app User-Agent
        String brand = DeviceUtil.getPhoneBrand();
        String model = DeviceUtil.getPhoneModel();
        // For brand "Xiaomi" and model "M2" the user agent becomes "Android--Xiaomi--M2", which
        // replaces the WebView default entirely.
        String userAgent = "Android" + "--" + brand + "--" + model;
        webSettings.setUserAgentString(userAgent);
        webView.setBackgroundColor(Color.TRANSPARENT);
        // With LOAD_NO_CACHE every page and resource comes from the network, so edits to the menu
        // page show up on the next load.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultFontSize(15);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        // The bridge object is added before JavaScript is turned on; pages call its
        // @JavascriptInterface methods as raldeto.methodName(...), and only annotated methods are
        // visible to scripts.
        JsToJava jsToJava = new JsToJava();
        webView.addJavascriptInterface(jsToJava, "raldeto");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(false);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progressBar != null) {
                    // Progress of 80 counts as loaded: 50 shows the bar at 50, while 85 hides it.
                    // The back button is refreshed here because a new page changes the history
                    // that canGoBack reads.
                    if (newProgress >= 80) {
                        progressBar.setVisibility(View.GONE);
                        updateBackButtonVisibility();
                    } else {
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(newProgress);
                    }
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // 如果需要使用 web 的标题，可以在这里处理
                if (!"服务条款".equals(titles)) {

                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only the menu's own host gets the raldeto bridge; a foreign page opens in the browser.
                if (!TextUtils.equals(Uri.parse(homeUrl).getHost(), Uri.parse(url).getHost())) {
                    try {
                        // A foreign link goes to whatever app handles ACTION_VIEW; if none exists
                        // the error is only logged, and true is still returned so the WebView
                        // never loads that page.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        Log.e("MLDiyTabFragment", "no app for " + url);
                    }
                    return true;
                }
                // Same-host links stay in this WebView, so the raldeto bridge stays available to
                // them.
                view.loadUrl(url);
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // 网页加载完成后，滚动到顶部
                view.scrollTo(0, 0);
            }
        });
    }

    /**
     * A fresh map is built on each call, so token and username reflect whatever DataUtil holds at
     * load time. Keys are lowercase custom header names that go with the request.
     */
    private Map<String, String> getHeader() {
        Map<String, String> map = new HashMap<>();
        map.put("content-type", "text/html");
        map.put("device-name", DeviceUtil.getPhoneBrand() + " " + DeviceUtil.getPhoneModel());
        map.put("device-imei", DataUtil.getDeviceId(mContext));
        map.put("andridid", DataUtil.getAndroidId(mContext));
        map.put("mac", DataUtil.getMacAddres());
        map.put("ip", DataUtil.getIPAddress(mContext));
        map.put("os-name", "android");
        map.put("sdk-container", "android");
        map.put("sdk-version", DeviceUtil.getVersion(mContext));
        map.put("game-id", DeviceUtil.getGameId(mContext));
        map.put("game-version", String.valueOf(Util.getVersionCode(mContext, mContext.getPackageName())));
        map.put("agent", Util.getChannel(mContext));
        map.put("username", DataUtil.getUserName(mContext));
        map.put("alt-username", DeviceUtil.getSystemVersion());
        map.put("token", DataUtil.getToken(mContext));
        map.put("oaid", DeviceUtil.getOaid(mContext));
        map.put("device-model", DeviceUtil.getPhoneModel());
        map.put("ua", DataUtil.getUserAgent(mContext));
        map.put("version-code", "3.4.6");
        map.put("sdk-theme", "0");
        return map;
    }
    // 根据 WebView 能否后退更新返回按钮
    public void updateBackButtonVisibility() {
        // The null guard covers calls that come before initView has found the button.
        if (img_back != null) {
            // 判断是否可以返回上一页
            if (webView.canGoBack()) {
                img_back.setVisibility(View.VISIBLE); // 显示返回按钮
                // A new listener replaces the old one each time the button is shown; the click
                // checks canGoBack again. Clicking does not hide the button, because visibility is
                // only updated when a load passes 80 progress.
                img_back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (webView.canGoBack()) {
                            webView.goBack(); // 返回上一页
                        }
                    }
                });
            } else {
                img_back.setVisibility(View.GONE); // 隐藏返回按钮
            }
        }
    }

    /**
     * Reached from the page through JsToJava.logout; all work is delegated to
     * MaiySDKManager.recycle.
     */
    public void logoutUser() {
        maiySDKManager.recycle();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // CookieSyncManager.getInstance throws unless createInstance has run first, so the order
        // here matters. CookieManager is process-wide, so this clears cookies for every WebView in
        // the app, not just this one.
        CookieSyncManager.createInstance(mContext);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
        // The clients are detached and JavaScript is turned off before destroy, so no callbacks or
        // bridge calls reach this fragment once its views are gone.
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.getSettings().setJavaScriptEnabled(false);
        webView.clearCache(true);
        webView.destroy();
    }

    /**
     * Calls from page scripts arrive on the WebView's bridge thread, not the main thread, and
     * every argument is whatever string the page passes.
     */
    public class JsToJava {
        @JavascriptInterface
        public void showToast(String s) {
            Toast.makeText(mContext, s, Toast.LENGTH_SHORT).show();

        }


        @JavascriptInterface
        public void payresult(String s) {

        }

        @JavascriptInterface
        public void logout() {
            logoutUser();
        }

        /**
         * The page decides the URL; an ActivityNotFoundException from startActivity is not caught
         * here, unlike in the WebViewClient.
         */
        @JavascriptInterface
        public void openUrl(String url) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            startActivity(intent);

        }

        @JavascriptInterface
        public void openApp(String packageName, String url) {
            // The launch intent is looked up through the manager's activity; it is null when the
            // package is not installed or has no launcher entry, and then url is opened instead.
            Intent intent = MaiySDKManager.getInstance().getActivity().getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                openUrl(url);
            }
        }

        @JavascriptInterface
        public void openAppView(String packageName, String bundleId, String activityName, String id) {
            // An explicit component is started with the same id under both "newsId" and "gameId".
            // A missing activity gives the toast asking to install the app, and a
            // SecurityException, such as a component that is not exported, gives the toast asking
            // to upgrade it.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            try {
                ComponentName componentName = new ComponentName(packageName, activityName);
                intent.setComponent(componentName);
                intent.putExtra("newsId", id);
                intent.putExtra("gameId", id);
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                showToast("请先安装相应的APP");
            } catch (SecurityException e) {
                showToast("请先升级相应的APP");
            }
        }

        /***
         * @param app     携带的模块名称
         * @param toKey   用于确定activity
         * @param androidValue
         */
        @JavascriptInterface
        public void jumpto(String app, String toKey, String androidValue) {
            try {
                // androidValue must be a JSON object; malformed text becomes a RuntimeException on
                // the bridge thread. Its fields become the extras map passed to every jump below.
                JSONObject json = new JSONObject(androidValue);
                HashMap<String, Object> map = (HashMap<String, Object>) JumpGameBoxUtil.toMap(json);
                // A null app throws here. For "downbox" with the box already installed, the call
                // goes to "box_main" instead of toKey, keeping the same map.
                if (app.equals("downbox")) {
                    if (!InstallGameBoxUtil.isInstalledGameBox(getActivity())) {
                        //没有安装
                        JumpGameBoxUtil.jumpGameBox(mContext, app, toKey, map);
                    } else {
                        //已安装，直接跳转主页面
                        JumpGameBoxUtil.jumpGameBox(mContext, "box_main", "com.gznb.game.ui.main.activity.MainActivity", map);
                    }
                } else {
                    JumpGameBoxUtil.jumpGameBox(mContext, app, toKey, map);
                }


            } catch (JSONException e) {
                throw new RuntimeException(e);
            }

        }

        @JavascriptInterface
        public void jump(String name) {
            try {
                // The argument is JSON such as {"name":"game","value":"123"}: "name" picks the
                // case and most cases read "value". A name with no matching case does nothing.
                JSONObject jsonObject = new JSONObject(name);
                String jumpType = jsonObject.getString("name");
                switch (jumpType) {

                    case "dimensional":
                        //保存二维码到相册
                        ImageView imageView = new ImageView(mContext);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        imageView.setAdjustViewBounds(true);
                        try {
                            // getString("value") runs synchronously here, so a missing value is
                            // rethrown as RuntimeException by the inner catch instead of reaching
                            // the outer JSONException handler.
                            Glide.with(mContext)
                                    .asDrawable()
                                    .load(jsonObject.getString("value"))
                                    .into(new SimpleTarget<Drawable>() {
                                        @Override
                                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                            // The bitmap takes the drawable's intrinsic size, so a
                                            // 300×300 image gives a 300×300 ARGB_8888 bitmap of
                                            // 360,000 pixels at 4 bytes each. createBitmap throws
                                            // if either size is 0 or below, as it is for drawables
                                            // with no intrinsic size.
                                            int width = resource.getIntrinsicWidth();
                                            int height = resource.getIntrinsicHeight();
                                            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                                            Canvas canvas = new Canvas(bitmap);
                                            resource.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                                            resource.draw(canvas);
                                            DeviceUtil.saveImageToGallery(mContext, bitmap);
                                            Toast.makeText(mContext, "二维码已保存至相册", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                        break;
                    // 支付
                    case "pay":
                        break;
                    //游戏详情
                    case "game":
                        // For {"name":"game","value":"123"} the extras are gameId "123", an empty
                        // gameName and type "11".
                        HashMap<String, Object> maps = new HashMap<>();
                        maps.put("gameId", jsonObject.getString("value"));
                        maps.put("gameName", "");
                        maps.put("type", "11");
                        JumpGameBoxUtil.jumpGameBox(mContext, "game_details", "com.gznb.game.ui.manager.activity.GameDetailActivity", maps);
                        break;
                    //活动详情
                    case "activity":
                        // The value is passed on unchanged as the "url" extra of the web view
                        // screen.
                        HashMap<String, Object> hashMap = new HashMap<>();
                        hashMap.put("url", jsonObject.getString("value"));
                        JumpGameBoxUtil.jumpGameBox(mContext, "ad_webview", "com.gznb.game.ui.manager.activity.AdWebViewActivity", hashMap);
                        break;
                    //游戏盒子游戏首页
                    case "task":
                        HashMap<String, Object> milumap = new HashMap<>();
                        // Unlike "index", this box_main jump carries the "milusdk" extra and skips
                        // the cloud-phone check.
                        milumap.put("milusdk", "main_zj");
                        JumpGameBoxUtil.jumpGameBox(mContext, "box_main", "com.gznb.game.ui.main.activity.MainActivity", milumap);
                        break;

                    case "trade":
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("tradeId", jsonObject.getString("value"));
                        JumpGameBoxUtil.jumpGameBox(mContext, "trade_detail", "com.gznb.game.ui.main.activity.TradeDetailActivity", map);
                        break;
                    //游戏返利界面
                    case "rebate":
                        // The rebate screen gets an empty extras map, so no value is read.
                        HashMap<String, Object> params = new HashMap<>();
                        JumpGameBoxUtil.jumpGameBox(mContext, "flsq_alread", "com.gznb.game.ui.main.activity.FlsqAlreadyActivity", params);
                        break;
                    case "rechargeVip":
                        // This case and "monthly_card" open the same screen and differ only in the
                        // integer "type" extra.
                        HashMap<String, Object> rechargeVipMap = new HashMap<>();
                        rechargeVipMap.put("type", 4);
                        JumpGameBoxUtil.jumpGameBox(mContext, "game_money_card", "com.gznb.game.ui.manager.activity.NewFuliWebViewActivity", rechargeVipMap);
                        break;
                    case "monthly_card":
                        HashMap<String, Object> monthlyCardMap = new HashMap<>();
                        monthlyCardMap.put("type", 2);
                        JumpGameBoxUtil.jumpGameBox(mContext, "game_money_card", "com.gznb.game.ui.manager.activity.NewFuliWebViewActivity", monthlyCardMap);
                        break;
                    //游戏盒子
                    case "index":
                        //判断是不是云手机，云手机不允许跳转
                        String values = SPUtils.getSharedStringData(mContext, "sp_key_is_yun");
                        if ("云手机".equals(values)) {
                            Toast.makeText(mContext, "请前往游戏盒子对应界面进行操作！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        HashMap<String, Object> indexs = new HashMap<>();
                        JumpGameBoxUtil.jumpGameBox(mContext, "box_main", "com.gznb.game.ui.main.activity.MainActivity", indexs);
                        break;
                    case "browser":
                        //判断是不是云手机，云手机不允许跳转
                        String value = SPUtils.getSharedStringData(mContext, "sp_key_is_yun");
                        if ("云手机".equals(value)) {
                            Toast.makeText(mContext, "请前往游戏盒子对应界面进行操作！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Starts the activity from mContext rather than from the fragment, with no
                        // catch for a missing handler.
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri content_url = Uri.parse(jsonObject.getString("value"));
                        intent.setData(content_url);
                        mContext.startActivity(intent);
                        break;
                    case "weixin":
                        //判断是不是云手机，云手机不允许跳转
                        String values1 = SPUtils.getSharedStringData(mContext, "sp_key_is_yun");
                        if ("云手机".equals(values1)) {
                            Toast.makeText(mContext, "请前往游戏盒子对应界面进行操作！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Opens the launcher activity of a fixed external package in a new task;
                        // only JSONException is caught outside, so a missing app throws from here.
                        Intent intent1 = new Intent(Intent.ACTION_MAIN);
                        ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                        intent1.addCategory(Intent.CATEGORY_LAUNCHER);
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent1.setComponent(cmp);
                        startActivity(intent1);
                        break;
                    case "qq":
                        //判断是不是云手机，云手机不允许跳转
                        String values2 = SPUtils.getSharedStringData(mContext, "sp_key_is_yun");
                        if ("云手机".equals(values2)) {
                            Toast.makeText(mContext, "请前往游戏盒子对应界面进行操作！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        try {
                            // The value is added to the fixed chat URI as given; any failure,
                            // including a missing value or no handling app, is caught and ignored.
                            String qqlink = "mqqwpa://im/chat?chat_type=wpa&uin=" + jsonObject.getString("value");
                            //这里填QQ号或者群号
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(qqlink)));
                            //跳转到QQ
                        } catch (Exception e) {

                        }
                        break;
                    case "ysfapp":
                        // The brand and phone mode are only logged and are not passed to the
                        // payment call.
                        String seType = DeviceUtil.getUPPayBrand();
                        Log.e("MLDiyTabFragment", "ysfapp: " + DeviceUtil.getPhoneMode());
                        Log.e("MLDiyTabFragment", "ysfapp: " + seType);
                        // The page's value goes to UPPayAssistEx.startPay as the order string,
                        // with the fixed "00" mode argument and null for the other two strings.
                        UPPayAssistEx.startPay(mContext, null, null, jsonObject.getString("value"), "00");
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

}
