/*
 * Shows a centered dialog with a picture loaded from the given string into a rounded image view,
 * plus a close icon. onCreate runs in a fixed order: inflate the layout, size the window, find the
 * views, attach listeners, then load the image. Listeners and loading need the views found first.
 * Tapping the close icon dismisses the dialog. Long-pressing the picture captures the whole frame
 * container as a bitmap, saves it to the gallery and shows a toast. The constructor casts the
 * context to Activity, so the dialog must be created from an Activity.
 */
package com.raldeto.maiysdk.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.raldeto.maiysdk.util.DeviceUtil;
import com.raldeto.maiysdk.util.ImageLoaderUtils;
import com.raldeto.maiysdk.util.ResourceUtil;

public class AddServiceDialog extends Dialog implements View.OnClickListener, View.OnLongClickListener {

    Activity mContext;
    ImageView img_dismiss, img_pic;
    FrameLayout fl;
    String picStr = "";

    public AddServiceDialog(Context context, String mPicStr) {
        super(context, ResourceUtil.getStyleId(context,"Dialog"));
        // Throws ClassCastException if the caller passes a non-Activity context such as the
        // application context.
        mContext = (Activity) context;
        picStr = mPicStr;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout, ids, style and mipmap are all resolved by name at runtime through ResourceUtil
        // rather than through generated R constants.
        setContentView(ResourceUtil.getLayoutId(mContext,"ml_dialog_add_service"));
        init();
        initView();
        initEvent();
        setData();
    }

    private void init() {
        Window dialogWindow = getWindow();
        if (null != dialogWindow) {
            //横竖屏显示效果不同
            if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams wl = new WindowManager.LayoutParams();
                // Copying the current attributes keeps the theme's window settings and overrides
                // only the size.
                wl.copyFrom(dialogWindow.getAttributes());
                DisplayMetrics d = getContext().getResources().getDisplayMetrics();
                // Portrait uses 90% of the screen width, e.g. 1080 px wide gives (int) 972.0 = 972
                // px, and the height wraps the content.
                wl.width = (int) (d.widthPixels * 0.9);
                wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialogWindow.setAttributes(wl);
            } else {
                dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams wl = new WindowManager.LayoutParams();
                wl.copyFrom(dialogWindow.getAttributes());
                wl.width = WindowManager.LayoutParams.WRAP_CONTENT;
                DisplayMetrics d = getContext().getResources().getDisplayMetrics();
                // Landscape swaps the rule: the height is 90% of the screen height (1080 px gives
                // 972 px) and the width wraps.
                wl.height = (int) (d.heightPixels * 0.9);
                dialogWindow.setAttributes(wl);
            }
            dialogWindow.setGravity(Gravity.CENTER);
        }
    }

    private void initView() {
        fl = findViewById(ResourceUtil.getId(mContext, "fl"));
        img_dismiss = findViewById(ResourceUtil.getId(mContext,"img_dismiss"));
        img_pic = findViewById(ResourceUtil.getId(mContext,"img_pic"));
    }

    private void initEvent() {
        img_dismiss.setOnClickListener(this);
        img_pic.setOnLongClickListener(this);
    }

    private void setData() {
        ImageLoaderUtils.displayRound(mContext, img_pic, picStr, ResourceUtil.getMipapId(mContext,"ml_ic_zhan"));
    }

    @Override
    public void onClick(View view) {
        if (img_dismiss.getId() == view.getId()) {
            this.dismiss();
        }
    }

    @Override
    public boolean onLongClick(View view) {
        if (img_pic.getId() == view.getId()) {
            // Captures the frame container fl, not just img_pic, so everything drawn inside the
            // frame ends up in the saved image.
            Bitmap bitmap = DeviceUtil.getCacheBitmapFromView(mContext, fl);
            DeviceUtil.saveImageToGallery(mContext, bitmap);
            // The toast is shown right after the save call without checking its outcome.
            Toast.makeText(mContext, "二维码已保存至相册", Toast.LENGTH_SHORT).show();
        }
        // Returning false leaves the long press unconsumed, so the view's default long-press
        // handling still runs.
        return false;
    }

}
