/*
 * Non-cancelable dialog that presents a companion "box" app and downloads and installs its APK.
 * onCreate inflates the layout, binds views, wires clicks and fills the texts from
 * DataUtil.getGameBox. Tapping download either installs an already-present intact APK or streams
 * the file with OkHttp on a background thread. Progress and failure come back to the handler as
 * messages; it updates the bar and starts installation at 100%. Below Android 11 the storage
 * permission in Constants.permissiona is checked or requested first. The gameBoxBean and apkName
 * fields are shared between the click handler, the download callbacks and the handler.
 */
package com.raldeto.maiysdk.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.raldeto.maiysdk.bean.GameBoxBean;
import com.raldeto.maiysdk.net.DataUtil;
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

public class DownloadGameBoxDialog extends AlertDialog implements View.OnClickListener {

    Context mContext;
    TextView tv_content, tv_name, tv_desc, tv_versionName, tv_corporation, tv_policy, tv_limits, tv_download, tv_dismiss;
    RelativeLayout rl_download;
    ProgressBar update_bar;
    ImageView img_icon;
    WebView webview;

    /**
     * Null when DataUtil has no box data, in which case onClick ignores everything except the
     * close button.
     */
    GameBoxBean gameBoxBean;

    /**
     * Set on every download tap before downLoadAPK runs. writeFile and the handler read it later
     * from other threads to locate the file.
     */
    String apkName;

    /**
     * The no-argument Handler binds to the looper of the thread constructing the dialog. Messages
     * from OkHttp's thread are therefore processed there: what 1 carries a percentage in arg1, and
     * what 2 signals failure.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                update_bar.setProgress(msg.arg1);
                tv_download.setText(msg.arg1 + "%");
                // writeFile sends 100 only once, after the whole stream has been read, so
                // installation starts only after the loop has finished.
                if (100 == msg.arg1) {
                    dismiss();
                    FileUtil.installApk(mContext, new File(
                            Configurations.getInstallDirectoryPath(mContext), apkName));
                }
            } else if (msg.what == 2) {
                //下载失败：可以重试或取消
                update_bar.setVisibility(View.GONE);
                // Re-enabling the button lets the next tap run downLoadAPK again, which first
                // deletes any partial file.
                tv_download.setText("下载失败，点击重试");
                tv_download.setEnabled(true);
                tv_dismiss.setVisibility(View.VISIBLE);
                tv_dismiss.setEnabled(true);
            }
        }
    };

    public DownloadGameBoxDialog(Context context) {
        super(context);
        mContext = context;
        // Together with the key listener and the back-key overrides, this makes the close button
        // the only way out.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(mContext, "ml_dialog_download_game_box"));
        init();
        initView();
        initEvent();
        setData();
    }

    private void init() {
        Window window = getWindow();
        if (null != window) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                // Consumes only the back key; every other key falls through to the default
                // handling.
                return i == KeyEvent.KEYCODE_BACK;
            }
        });

    }

    private void initView() {
        tv_content = findViewById(ResourceUtil.getId(mContext, "tv_content"));
        tv_name = findViewById(ResourceUtil.getId(mContext, "tv_name"));
        tv_desc = findViewById(ResourceUtil.getId(mContext, "tv_desc"));
        tv_versionName = findViewById(ResourceUtil.getId(mContext, "tv_versionName"));
        tv_corporation = findViewById(ResourceUtil.getId(mContext, "tv_corporation"));
        tv_policy = findViewById(ResourceUtil.getId(mContext, "tv_policy"));
        tv_limits = findViewById(ResourceUtil.getId(mContext, "tv_limits"));
        tv_download = findViewById(ResourceUtil.getId(mContext, "tv_download"));
        tv_dismiss = findViewById(ResourceUtil.getId(mContext, "tv_dismiss"));
        rl_download = findViewById(ResourceUtil.getId(mContext, "rl_download"));
        update_bar = findViewById(ResourceUtil.getId(mContext, "update_bar"));
        SetThemeColorUtil.setProgressBarBg(mContext, update_bar);

        img_icon = findViewById(ResourceUtil.getId(mContext, "img_icon"));
        webview = findViewById(ResourceUtil.getId(mContext, "webview"));

    }

    private void initEvent() {
        tv_policy.setOnClickListener(this);
        tv_limits.setOnClickListener(this);
        tv_download.setOnClickListener(this);
        tv_dismiss.setOnClickListener(this);
    }

    public void setData() {
        // Texts and icon are filled only when box data exists with a non-empty APK URL; otherwise
        // the layout's defaults remain.
        gameBoxBean = DataUtil.getGameBox(mContext);
        if (gameBoxBean != null) {
            String apkUrl = gameBoxBean.getGenreValue();
            if (!StringUtil.isEmpty(apkUrl)) {
                try {
                    // Image loading is forced onto the main thread: it runs directly when already
                    // there, and is otherwise posted to a main-looper handler.
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        ImageLoaderUtils.displayRound(mContext, img_icon, gameBoxBean.getIcon() + "", ResourceUtil.getMipapId(mContext, "ml_ic_zhan"));
                    } else {
                        Handler mainHandler = new Handler(Looper.getMainLooper());
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                ImageLoaderUtils.displayRound(mContext, img_icon, gameBoxBean.getIcon() + "", ResourceUtil.getMipapId(mContext, "ml_ic_zhan"));
                            }
                        });
                    }
                } catch (Exception e) {
                    Log.e("DownloadGameBoxDialog", "setData: " + e.getMessage());
                    e.printStackTrace();
                }

                // The two-argument Html.fromHtml needs API 24; older levels use the
                // single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    tv_content.setText(Html.fromHtml(gameBoxBean.getExplain_title(), Html.FROM_HTML_MODE_LEGACY));
                } else {
                    tv_content.setText(Html.fromHtml(gameBoxBean.getExplain_title()));
                }
                // The same HTML title is also rendered in the WebView, with no base URL and no
                // history URL.
                webview.loadDataWithBaseURL(null, gameBoxBean.getExplain_title(), "text/html", "utf-8", null);
                tv_name.setText(gameBoxBean.getAppname());
                tv_desc.setText(gameBoxBean.getDesc());
                tv_versionName.setText("版本：" + gameBoxBean.getVersion());
                tv_corporation.setText("厂商：" + gameBoxBean.getCompany());
            }
        }
    }

    private void jump(String url) {
        Intent action = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(url);
        action.setData(uri);
        mContext.startActivity(action);
    }

    @Override
    public void onClick(View view) {
        // Without box data only the close button works, which prevents the null dereferences in
        // the branches below.
        if (gameBoxBean == null && tv_dismiss.getId() != view.getId()) {
            return; //没有盒子数据
        }
        if (tv_policy.getId() == view.getId()) {
            jump(gameBoxBean.getPrivacyUrl());
        } else if (tv_limits.getId() == view.getId()) {
            jump(gameBoxBean.getAuthorityUrl());
        } else if (tv_download.getId() == view.getId() && !StringUtil.isEmpty(gameBoxBean.getGenreValue())) {
            apkName = getApkName();
            String apkUrl = gameBoxBean.getGenreValue();

            // On Android 11 and above no runtime storage permission is checked before the file is
            // written.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                String filePath = Configurations.getInstallDirectoryPath(mContext) + apkName;
                File apkFile = new File(filePath);
                // An existing file that FileUtil.apkIsIntegrity accepts is installed directly,
                // skipping the network.
                if (apkFile.exists() && FileUtil.apkIsIntegrity(mContext, filePath)) {
                    dismiss();
                    FileUtil.installApk(mContext, new File(
                            Configurations.getInstallDirectoryPath(mContext), apkName));
                } else {
                    // Hiding and disabling close and disabling download locks the dialog, so no
                    // second download can start until the handler reports failure.
                    update_bar.setVisibility(View.VISIBLE);
                    tv_dismiss.setVisibility(View.INVISIBLE);
                    tv_dismiss.setEnabled(false);
                    tv_download.setEnabled(false);
                    downLoadAPK(apkUrl);
                }
            } else {
                if (XXPermissions.isGranted(mContext, Constants.permissiona)) {
                    String filePath = Configurations.getInstallDirectoryPath(mContext) + apkName;
                    File apkFile = new File(filePath);
                    if (apkFile.exists() && FileUtil.apkIsIntegrity(mContext, filePath)) {
                        dismiss();
                        FileUtil.installApk(mContext, new File(
                                Configurations.getInstallDirectoryPath(mContext), apkName));
                    } else {
                        update_bar.setVisibility(View.VISIBLE);
                        tv_dismiss.setVisibility(View.INVISIBLE);
                        tv_dismiss.setEnabled(false);
                        tv_download.setEnabled(false);
                        downLoadAPK(apkUrl);
                    }
                } else {
                    // The download starts from the permission callback instead, once every
                    // permission is granted.
                    applyPermission(apkUrl);
                }
            }
        } else if (tv_dismiss.getId() == view.getId()) {
            dismiss();
        }
    }

    private String getApkName() {
        // Example: channel "abc", version "2.1" and agent flag 1 give "52wanBox_abc_2.1.apk".
        // Flags outside 0 to 5 use the "default" prefix.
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

    private void downLoadAPK(String urlToApk) {
        // Creates the install directory if it is missing and removes any previous file under this
        // name, so writing always starts from an empty file.
        String filePath = Configurations.getInstallDirectoryPath(mContext) + apkName;
        File file = new File(Configurations.getInstallDirectoryPath(mContext));
        if (!file.exists()) {
            file.mkdirs();
        }
        if (FileUtil.fileIsExists(filePath)) {
            FileUtil.deleteFile(filePath);
        }
        // Builds a new client for each download. enqueue runs the callbacks on OkHttp's worker
        // thread, which is why results go through the handler.
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url(urlToApk).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("DownloadGameBoxDialog", "下载失败");
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    writeFile(response);  //把下载的文件写到手机内存
                } else {
                    // A non-2xx response is closed without reading its body and reported as a
                    // failure.
                    response.close();
                    handler.sendEmptyMessage(2);
                }
            }
        });

    }

    /**
     * Runs on the OkHttp callback thread and copies the body to disk in 1 KB chunks, reporting
     * progress per chunk.
     */
    private void writeFile(Response response) {
        FileOutputStream fos = null;
        InputStream is = response.body().byteStream();
        File file = new File(Configurations.getInstallDirectoryPath(mContext), apkName);

        try {
            fos = new FileOutputStream(file);
            byte[] bs = new byte[1024];
            long sum = 0;
            int len;
            // contentLength is -1 when the server sends no length. Progress then stays at 0 until
            // the final 100 message.
            long fullSize = response.body().contentLength();
            while ((len = is.read(bs)) != -1) {
                fos.write(bs, 0, len);
                sum += len;
                // Example: 512000 of 1024000 bytes gives 51200000 / 1024000 = 50. Values of 100
                // are held back here so that install is only triggered after the loop ends.
                int progress = fullSize > 0 ? (int) (sum * 100 / fullSize) : 0;
                //把当前下载进度发送给handler；100 只在读完时发送
                if (progress < 100) {
                    Message msg = handler.obtainMessage();
                    msg.what = 1;
                    msg.arg1 = progress;
                    handler.sendMessage(msg);
                }
            }
            Message msg = handler.obtainMessage();
            msg.what = 1;
            msg.arg1 = 100;
            handler.sendMessage(msg);

        } catch (Exception e) {
            e.printStackTrace();
            // On any read or write error the partial file is deleted and the failure UI is shown.
            file.delete();
            handler.sendEmptyMessage(2);
        } finally {
            // Closing the body's stream also releases the response; each close runs even if the
            // other stream was null.
            try {
                if (is != null) is.close();
                if (fos != null) fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    private void applyPermission(String apkUrl) {
        XXPermissions.with(mContext)
                .permission(Constants.permissiona)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // A partial grant (all false) starts nothing, and the dialog stays in its
                        // idle state.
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
                        // never is true when the permission was permanently denied; then
                        // PermissionsDialog is shown instead of a toast.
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
     * Left empty so Dialog's default cancel-on-back never runs.
     */
    @Override
    public void onBackPressed() {
        //忽略返回键
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Routes back to the empty onBackPressed and consumes it; other keys keep the default
        // behaviour.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
