/*
 * Shows a dialog that cannot be cancelled. The tips key passed in picks which body it shows
 * (honor, sign, month card or vip), and all panel data comes from the shared Constants.popUpInfo.
 * The dialog also offers to download and install the app described by DataUtil.getGameBox.
 * onCreate must run first, because the layout and view fields must exist before clicks arrive.
 * Tapping download either installs a complete APK that is already on disk, or streams the file
 * with OkHttp on a background thread. That thread reports back only through the Handler (what 1
 * for percent progress, what 2 for failure), so every view change happens on the thread that built
 * the dialog.
 */
package com.raldeto.maiysdk.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.raldeto.maiysdk.bean.GameBoxBean;
import com.raldeto.maiysdk.bean.PopUpInfo;
import com.raldeto.maiysdk.interfaces.ObjectCallBack;
import com.raldeto.maiysdk.net.DataUtil;
import com.raldeto.maiysdk.ui.adapter.MLHonorPrivilegeAdapter;
import com.raldeto.maiysdk.ui.adapter.MLMoneySavingCardAdapter;
import com.raldeto.maiysdk.ui.adapter.MLSignPrivilegeAdapter;
import com.raldeto.maiysdk.ui.adapter.MLVipAdapter;
import com.raldeto.maiysdk.ui.adapter.MLVipPrivilegeAdapter;
import com.raldeto.maiysdk.util.Configurations;
import com.raldeto.maiysdk.util.Constants;
import com.raldeto.maiysdk.util.FileUtil;
import com.raldeto.maiysdk.util.ImageLoaderUtils;
import com.raldeto.maiysdk.util.ResourceUtil;
import com.raldeto.maiysdk.util.SetThemeColorUtil;
import com.raldeto.maiysdk.util.StringUtil;
import com.raldeto.maiysdk.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The dialog is its own click listener for both buttons, so onClick tells them apart by view id.
 */
public class DownloadGameBoxTipsDialog extends AlertDialog implements View.OnClickListener {

    /**
     * Used for resource lookups, image loading, permission requests and the install call.
     */
    Context mContext;

    TextView tv_title;

    TextView tv_tps, tv_down_tps;

    RelativeLayout rl_download;

    TextView tv_download;

    TextView tv_dismiss;

    ProgressBar update_bar;

    /**
     * Key that selects the panel in initView. initView replaces it with a display string for the
     * honor and unknown keys, so the key itself is read only once.
     */
    String tips;

    int space = 0;

    TextView tv_honor_desc, tv_honor_tqtitle;
    ImageView img_honor;
    TextView tv_honor_value, tv_honor_lv;
    /**
     * Copied from Constants.popUpInfo in onCreate. Every panel and both tab switchers read from
     * it, so it must hold the section that matches tips.
     */
    PopUpInfo popUpInfo;

    TextView tv_jinbi_gj, tv_djj_gj, tv_content;
    RelativeLayout ll_month_card;
    RecyclerView rlv_month_card;

    LinearLayout ll_vip;
    TextView tv_vip_content;
    TextView tv_vip_tqtitle;
    RecyclerView rlv_vip, rlv_vip_tq;
    /**
     * Index of the selected card or vip item. The value -1 means nothing is chosen yet, so
     * initView picks a default. The adapter callbacks overwrite it when the user taps an item.
     */
    int num = -1;

    LinearLayout ll_honor;
    RecyclerView rlv_sign, rlv_honor_tq;

    /**
     * Filled in setData. onClick ignores download taps while this is null or its genre value is
     * empty, because that value is the download URL.
     */
    GameBoxBean gameBoxBean;
    TextView tv_jibi, tv_lifan, tv_fuli_day;

    Handler handler;

    /**
     * Set in onClick before any download or install. downLoadAPK, writeFile and the handler all
     * rebuild the same file path from it.
     */
    String apkName;

    public DownloadGameBoxTipsDialog(Context context, String tips) {
        super(context);
        this.mContext = context;
        this.tips = tips;
        // Together with the key listener and the empty onBackPressed, neither a touch outside nor
        // the back key closes the dialog. Only the dismiss button or a finished download does.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // A Handler built without a Looper argument binds to the constructing thread's looper. The
        // dialog must therefore be created on the main thread, so that view updates in
        // handleMessage are legal when writeFile posts from OkHttp's thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    update_bar.setProgress(msg.arg1);
                    tv_download.setText(msg.arg1 + "%");
                    // writeFile sends the value 100 only once, after its read loop has finished.
                    // That single message dismisses the dialog and starts the install.
                    if (100 == msg.arg1) {
                        dismiss();
                        FileUtil.installApk(mContext, new File(Configurations.getInstallDirectoryPath(mContext), apkName));
                    }
                } else if (msg.what == 2) {
                    //下载失败：可以重试或取消
                    update_bar.setVisibility(View.GONE);
                    // On failure the bar is hidden and both buttons are enabled again. Tapping
                    // download then reruns onClick and restarts the whole download from the
                    // beginning.
                    tv_download.setText("下载失败，点击重试");
                    tv_download.setEnabled(true);
                    tv_dismiss.setVisibility(View.VISIBLE);
                    tv_dismiss.setEnabled(true);
                }
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is resolved by name at runtime, and every id that initView looks up must
        // exist inside it.
        setContentView(ResourceUtil.getLayoutId(mContext, "ml_dialog_download_tips_game_box"));
        popUpInfo = Constants.popUpInfo;

        // The order matters. initView needs popUpInfo, set above, and the content view. initEvent
        // attaches listeners to views that initView has just found.
        init();
        initView();
        initEvent();
        setData();

    }

    private void init() {
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Returning true for the back key consumes the event so the dialog stays open. All other
        // keys fall through.
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;

                } else {
                    return false;
                }
            }
        });
    }

    private void initView() {
        tv_title = findViewById(ResourceUtil.getId(mContext, "tv_title"));
        tv_download = findViewById(ResourceUtil.getId(mContext, "tv_download"));
        tv_dismiss = findViewById(ResourceUtil.getId(mContext, "tv_dismiss"));
        tv_tps = findViewById(ResourceUtil.getId(mContext, "tv_tps"));
        tv_down_tps = findViewById(ResourceUtil.getId(mContext, "tv_down_tps"));
        rl_download = findViewById(ResourceUtil.getId(mContext, "rl_download"));

        update_bar = findViewById(ResourceUtil.getId(mContext, "update_bar"));
        SetThemeColorUtil.setProgressBarBg(mContext, update_bar);

        tv_jibi = findViewById(ResourceUtil.getId(mContext, "tv_jibi"));
        tv_lifan = findViewById(ResourceUtil.getId(mContext, "tv_lifan"));
        tv_fuli_day = findViewById(ResourceUtil.getId(mContext, "tv_fuli_day"));
        tv_djj_gj = findViewById(ResourceUtil.getId(mContext, "tv_djj_gj"));
        tv_jinbi_gj = findViewById(ResourceUtil.getId(mContext, "tv_jinbi_gj"));
        tv_content = findViewById(ResourceUtil.getId(mContext, "tv_content"));
        ll_month_card = findViewById(ResourceUtil.getId(mContext, "ll_month_card"));
        rlv_month_card = findViewById(ResourceUtil.getId(mContext, "rlv_month_card"));

        tv_vip_content = findViewById(ResourceUtil.getId(mContext, "tv_vip_content"));
        tv_vip_tqtitle = findViewById(ResourceUtil.getId(mContext, "tv_vip_tqtitle"));
        rlv_vip = findViewById(ResourceUtil.getId(mContext, "rlv_vip"));
        rlv_vip_tq = findViewById(ResourceUtil.getId(mContext, "rlv_vip_tq"));
        ll_vip = findViewById(ResourceUtil.getId(mContext, "ll_vip"));
        rlv_sign = findViewById(ResourceUtil.getId(mContext, "rlv_sign"));
        rlv_honor_tq = findViewById(ResourceUtil.getId(mContext, "rlv_honor_tq"));
        ll_honor = findViewById(ResourceUtil.getId(mContext, "ll_honor"));

        tv_honor_value = findViewById(ResourceUtil.getId(mContext, "tv_honor_value"));
        tv_honor_lv = findViewById(ResourceUtil.getId(mContext, "tv_honor_lv"));
        tv_honor_desc = findViewById(ResourceUtil.getId(mContext, "tv_honor_desc"));
        tv_honor_tqtitle = findViewById(ResourceUtil.getId(mContext, "tv_honor_tqtitle"));
        img_honor = findViewById(ResourceUtil.getId(mContext, "img_honor"));

        // A switch on a String throws NullPointerException when the value is null, so tips must
        // never be null.
        switch (tips) {
            // The honor panel makes ll_honor visible and hides the intro text, the card panel and
            // the vip panel. Its privilege grid has 4 columns.
            case "honor"://荣耀值页面
                tips = "荣耀成长等级";
                tv_title.setText(popUpInfo.getHonor().getTitle());
                tv_down_tps.setText(popUpInfo.getHonor().getTips());
                ll_honor.setVisibility(View.VISIBLE);
                tv_tps.setVisibility(View.GONE);
                ll_month_card.setVisibility(View.GONE);
                ll_vip.setVisibility(View.GONE);

                tv_honor_value.setText("当前荣耀值：" + popUpInfo.getHonor().getHonorNum());
                tv_honor_lv.setText("等级：" + popUpInfo.getHonor().getHonorLevel());
                ImageLoaderUtils.displayCorners(mContext, img_honor, popUpInfo.getHonor().getIcon(), ResourceUtil.getMipapId(mContext, "ic_honor_zhan"));
                tv_honor_desc.setText(popUpInfo.getHonor().getContent());
                tv_honor_tqtitle.setText(popUpInfo.getHonor().getDesc());

                GridLayoutManager honor_tq_manager = new GridLayoutManager(mContext, 4);
                honor_tq_manager.setOrientation(LinearLayoutManager.VERTICAL);
                rlv_honor_tq.setLayoutManager(honor_tq_manager);
                // The callback is empty, so tapping a privilege item does nothing here.
                MLHonorPrivilegeAdapter honorPrivilegeAdapter = new MLHonorPrivilegeAdapter(mContext, popUpInfo.getHonor().getPrivilegeList(), new ObjectCallBack() {
                    @Override
                    public void getCallBack(Object object) {

                    }
                });
                rlv_honor_tq.setAdapter(honorPrivilegeAdapter);
                break;

            // The sign panel keeps tv_tps and fills it with the sign description. Its item list is
            // a 2-column grid.
            case "sign":
                tv_title.setText(popUpInfo.getSign().getTitle());
                tv_tps.setText(popUpInfo.getSign().getDesc());
                tv_down_tps.setText(popUpInfo.getSign().getTips());
                rlv_sign.setVisibility(View.VISIBLE);
                ll_month_card.setVisibility(View.GONE);
                ll_vip.setVisibility(View.GONE);

                GridLayoutManager signlayoutManager = new GridLayoutManager(mContext, 2);
                signlayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                rlv_sign.setLayoutManager(signlayoutManager);
                MLSignPrivilegeAdapter mlSignPrivilegeAdapter = new MLSignPrivilegeAdapter(mContext, popUpInfo.getSign().getItems(), new ObjectCallBack() {
                    @Override
                    public void getCallBack(Object object) {

                    }
                });
                rlv_sign.setAdapter(mlSignPrivilegeAdapter);
                break;


            // The month card panel shows a 3-column card grid plus detail texts, which switchTab
            // fills for the selected card.
            case "month_card":
                tv_title.setText(popUpInfo.getCard().getTitle());
                tv_tps.setText("购买省钱卡可享以下权益：");
                tv_down_tps.setText(popUpInfo.getCard().getTips());

                ll_month_card.setVisibility(View.VISIBLE);
                ll_vip.setVisibility(View.GONE);

                // num starts at -1, so this scan runs on first setup. The last active item wins:
                // active flags [false, true, true] give num 2. If no item is active, the first one
                // is used.
                if (num < 0) {
                    num = 0; //没有选中的就显示第一个
                    for (int i = 0; i < popUpInfo.getCard().getItems().size(); i++) {
                        if (popUpInfo.getCard().getItems().get(i).isActive()) {
                            num = i;
                        }
                    }
                }

                GridLayoutManager cardLayoutManager = new GridLayoutManager(mContext, 3);
                cardLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                rlv_month_card.setLayoutManager(cardLayoutManager);
                // The adapter passes the tapped index as an Integer, which the cast unboxes. The
                // callback stores it in num and refreshes the detail texts.
                MLMoneySavingCardAdapter cardAdapter = new MLMoneySavingCardAdapter(mContext, popUpInfo.getCard().getItems(), new ObjectCallBack() {
                    @Override
                    public void getCallBack(Object object) {
                        num = (int) object;
                        switchTab(num);
                    }
                });
                // The adapter receives the starting index before it is attached, so its highlight
                // matches the texts that switchTab fills just below.
                cardAdapter.num = num;
                rlv_month_card.setAdapter(cardAdapter);
                // Fills the detail views at once, so they are not empty before the first tap.
                switchTab(num);
                break;

            // The vip panel picks its default item with the same rule as the card panel. It uses a
            // 3-column item grid and a 4-column privilege grid.
            case "vip":
                tv_title.setText(popUpInfo.getVip().getTitle());
                tv_tps.setText("购买超级会员可享以下权益：");
                tv_down_tps.setText(popUpInfo.getVip().getTips());

                ll_month_card.setVisibility(View.GONE);
                ll_vip.setVisibility(View.VISIBLE);
                tv_vip_tqtitle.setText(popUpInfo.getVip().getDesc());

                if (num < 0) {
                    num = 0; //没有选中的就显示第一个
                    for (int i = 0; i < popUpInfo.getVip().getItems().size(); i++) {
                        if (popUpInfo.getVip().getItems().get(i).isActive()) {
                            num = i;
                        }
                    }
                }

                GridLayoutManager vip_layoutManager = new GridLayoutManager(mContext, 3);
                vip_layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                rlv_vip.setLayoutManager(vip_layoutManager);
                // The tap callback updates num and swaps the buy tip text through switchVipTab.
                MLVipAdapter mlVipAdapter = new MLVipAdapter(mContext, popUpInfo.getVip().getItems(), new ObjectCallBack() {
                    @Override
                    public void getCallBack(Object object) {
                        num = (int) object;
                        switchVipTab(num);
                    }
                });
                mlVipAdapter.num = num;
                rlv_vip.setAdapter(mlVipAdapter);
                switchVipTab(num);

                GridLayoutManager vipPrivilegelayoutManager = new GridLayoutManager(mContext, 4);
                vipPrivilegelayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                rlv_vip_tq.setLayoutManager(vipPrivilegelayoutManager);
                MLVipPrivilegeAdapter mlVipPrivilegeAdapter = new MLVipPrivilegeAdapter(mContext, popUpInfo.getVip().getPrivilegeList(), new ObjectCallBack() {
                    @Override
                    public void getCallBack(Object object) {

                    }
                });
                rlv_vip_tq.setAdapter(mlVipPrivilegeAdapter);


                break;

            // An unknown key changes no panel; only tips is replaced with a generic title string.
            default:
                tips = "温馨提示";
                break;

        }
    }

    private void initEvent() {
        tv_download.setOnClickListener(this);
        tv_dismiss.setOnClickListener(this);
    }

    /**
     * Loads gameBoxBean. onClick needs it before a download tap has any effect.
     */
    public void setData() {
        gameBoxBean = DataUtil.getGameBox(mContext);
        if (gameBoxBean != null) {
            if (StringUtil.isEmpty(gameBoxBean.getGenreValue())) {

            }
        }
    }

    /**
     * The daily-reward text is set only for indices 0 to 2; any other index keeps the text shown
     * before. The other texts always come from the item at num, which must be a valid index into
     * the card items, or get throws IndexOutOfBoundsException.
     */
    private void switchTab(int num) {
        switch (num) {
            case 0:
                tv_fuli_day.setText("每日福利2万1×7天");
                break;
            case 1:
                tv_fuli_day.setText("每日福利2万1×30天");
                break;
            case 2:
                tv_fuli_day.setText("每日福利2万1×90天");
                break;
        }
        // tv_jibi and tv_lifan show the same balance description, the second one with a prefix.
        tv_jibi.setText(popUpInfo.getCard().getItems().get(num).getBalanceDesc() + "金币");
        tv_lifan.setText("立返" + popUpInfo.getCard().getItems().get(num).getBalanceDesc() + "金币");
        tv_djj_gj.setText(popUpInfo.getCard().getItems().get(num).getSumVoucherDesc());
        tv_jinbi_gj.setText(popUpInfo.getCard().getItems().get(num).getSumBalanceDesc());
        tv_content.setText(popUpInfo.getCard().getItems().get(num).getComment());
    }

    /**
     * Shows the buy tip of the selected vip item. num must be a valid index into the vip items.
     */
    private void switchVipTab(int num) {
        tv_vip_content.setText(popUpInfo.getVip().getItems().get(num).getBuyTips());
    }

    @Override
    public void onClick(View view) {
        // The download branch needs a loaded bean with a non-empty URL. Otherwise the tap falls to
        // the dismiss check, which fails for tv_download, so nothing happens.
        if (tv_download.getId() == view.getId() && gameBoxBean != null && !StringUtil.isEmpty(gameBoxBean.getGenreValue())) {
            // Computed before any path is built, so the download, the write and the install all
            // use the same name.
            apkName = getApkName();
            String apkUrl = gameBoxBean.getGenreValue();
            // On Android 11 (API R) and later, no permission check happens here. On older
            // versions, Constants.permissiona must already be granted; otherwise applyPermission
            // asks for it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                String apkPathName = Configurations.getInstallDirectoryPath(mContext) + apkName;
                File apkFile = new File(apkPathName);
                // A file that exists and passes FileUtil.apkIsIntegrity is installed directly,
                // with no new download.
                if (apkFile.exists() && FileUtil.apkIsIntegrity(mContext, apkPathName)) {
                    dismiss();
                    FileUtil.installApk(mContext, new File(Configurations.getInstallDirectoryPath(mContext), apkName));
                } else {
                    // During a download both buttons are disabled and dismiss is hidden, so a
                    // second tap cannot start a parallel download. Only the handler's failure
                    // branch enables them again.
                    update_bar.setVisibility(View.VISIBLE);
                    tv_dismiss.setVisibility(View.INVISIBLE);
                    tv_dismiss.setEnabled(false);
                    tv_download.setEnabled(false);
                    downLoadAPK(apkUrl);
                }
            } else {
                if (XXPermissions.isGranted(mContext, Constants.permissiona)) {
                    String apkPathName = Configurations.getInstallDirectoryPath(mContext) + apkName;
                    File apkFile = new File(apkPathName);
                    if (apkFile.exists() && FileUtil.apkIsIntegrity(mContext, apkPathName)) {
                        dismiss();
                        FileUtil.installApk(mContext, new File(Configurations.getInstallDirectoryPath(mContext), apkName));
                    } else {
                        update_bar.setVisibility(View.VISIBLE);
                        tv_dismiss.setVisibility(View.INVISIBLE);
                        tv_dismiss.setEnabled(false);
                        tv_download.setEnabled(false);
                        downLoadAPK(apkUrl);
                    }
                } else {
                    // No download starts here. applyPermission starts it from its callback, and
                    // only once every requested permission is granted.
                    applyPermission(apkUrl);
                }
            }
        } else if (tv_dismiss.getId() == view.getId()) {
            dismiss();
        }
    }

    /**
     * Builds the file name from a prefix chosen by DataUtil.getAgentFlag, plus the channel and the
     * version. For example, channel "c1" and version "5" give a name ending in "_c1_5.apk". Flags
     * outside 0 to 5 use the "default" prefix. Because the version is part of the name, a new
     * version never matches an older file.
     */
    private String getApkName() {
        String suffix = "_" + Util.getChannel(mContext) + "_" + gameBoxBean.getVersion();
        String name = "";
        switch (DataUtil.getAgentFlag(mContext)) {
            case 0:
                name = "miluBox" + suffix + ".apk";
                break;
            case 1:
                name = "52wanBox" + suffix + ".apk";
                break;
            case 2:
                name = "heiguBox" + suffix + ".apk";
                break;
            case 3:
                name = "huiZhuaBox" + suffix + ".apk";
                break;
            case 4:
                name = "lingLingWuBox" + suffix + ".apk";
                break;
            case 5:
                name = "lingLingYiBox" + suffix + ".apk";
                break;
            default:
                name = "default" + suffix + ".apk";
                break;
        }
        return name;
    }

    /**
     * Creates the target directory if it is missing. It then deletes any file with the same name,
     * such as one that failed the integrity check, so the write starts from an empty file. Finally
     * it enqueues an asynchronous request, whose callbacks run on an OkHttp thread.
     */
    private void downLoadAPK(String fileUrl) {
        String filePathname = Configurations.getInstallDirectoryPath(mContext) + apkName;
        File dir = new File(Configurations.getInstallDirectoryPath(mContext));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        if (FileUtil.fileIsExists(filePathname)) {
            FileUtil.deleteFile(filePathname);
        }
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(fileUrl)
                .build();
        okHttpClient.newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.i("DownloadGameBoxTipsDialog", "下载失败");
                        // A network error sends what 2, which restores both buttons so the user
                        // can retry.
                        handler.sendEmptyMessage(2);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // A non-successful HTTP status closes the response without reading its
                        // body and is reported as a failure.
                        if (response.isSuccessful()) {
                            writeFile(response);
                        } else {
                            response.close();
                            handler.sendEmptyMessage(2);
                        }
                    }
                });
    }

    /**
     * Streams the body to the install directory in 1024-byte chunks and posts percent progress
     * after each chunk. This runs on OkHttp's thread, so it never touches views directly.
     */
    private void writeFile(Response response) {
        InputStream is = response.body().byteStream();
        FileOutputStream fos = null;
        File file = new File(Configurations.getInstallDirectoryPath(mContext), apkName);
        try {
            fos = new FileOutputStream(file);
            byte[] bytes = new byte[1024];
            int len;
            long fileSize = response.body().contentLength();
            long sum_size = 0;
            int progress;
            while ((len = is.read(bytes)) != -1) {
                fos.write(bytes, 0, len);
                sum_size += len;
                // The product is computed in long before the int cast, so large files do not
                // overflow. For example, with fileSize 4096, after three chunks sum_size is 3072,
                // giving 75. When contentLength is -1 (unknown), progress stays 0 until the final
                // 100.
                progress = fileSize > 0 ? (int) (sum_size * 100 / fileSize) : 0;
                // 100 只在读完时发送
                if (progress < 100) {
                    Message message = handler.obtainMessage(1);
                    message.arg1 = progress;
                    handler.sendMessage(message);
                }
            }
            Message message = handler.obtainMessage(1);
            message.arg1 = 100;
            handler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception deletes the partial file and sends what 2, so the next tap downloads
            // the file again instead of finding a broken copy.
            file.delete();
            handler.sendEmptyMessage(2);
        } finally {
            // Closes the body stream first and then the output file. An error while closing is
            // only printed.
            try {
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks for Constants.permissiona through XXPermissions. A full grant starts the download with
     * the same button lockout that onClick uses.
     */
    private void applyPermission(String apkUrl) {
        XXPermissions.with(mContext).permission(Constants.permissiona).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                // With a partial grant, nothing starts, and the user must tap download again.
                if (all) {
                    update_bar.setVisibility(View.VISIBLE);
                    tv_dismiss.setVisibility(View.INVISIBLE);
                    tv_dismiss.setEnabled(false);
                    tv_download.setEnabled(false);
                    downLoadAPK(apkUrl);
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                // never means the permission was denied permanently, so PermissionsDialog is shown
                // instead of the short toast.
                if (never) {
                    PermissionsDialog permissionsDialog = new PermissionsDialog(mContext);
                    permissionsDialog.show();
                } else {
                    Toast.makeText(mContext, "权限获取失败！", Toast.LENGTH_SHORT).show();
                }
                rl_download.setEnabled(true);
            }
        });
    }

    /**
     * The empty body makes the back key do nothing while the dialog is showing.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sends the back key to the empty onBackPressed and consumes it. Other keys get the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
