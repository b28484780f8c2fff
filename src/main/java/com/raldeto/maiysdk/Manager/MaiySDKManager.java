/*
 * Keeps one static manager bound to the latest host activity. getInstance(Context) binds an
 * activity, showFloatballs adds a 48 dp ball through EasyWindowManager under a fixed tag, and a
 * tap on it calls openPanel, which shows the panel DialogFragment and hides the ball. recycle
 * undoes both and clears the instance.
 */
package com.raldeto.maiysdk.Manager;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.gmspace.gminputdetection.GmtTool;
import com.raldeto.maiysdk.util.DisplayUtil;
import com.raldeto.maiysdk.util.SetThemeColorUtil;
import com.raldeto.maiysdk.util.window.EasyWindowManager;

/**
 * Entry point of the SDK: keeps the host activity, shows the float ball over it and opens the
 * panel when the ball is tapped.
 */
public class MaiySDKManager {
    private static final String FLOAT_BALL_TAG = "MLFloatBall";
    private static MaiySDKManager instance;

    /**
     * True once the panel has been shown.
     */
    public boolean isOpen;
    private Activity activity;
    private ImageView floatBall;
    private MLMainActivityPopManager popManager;

    /**
     * Keeps the context as the host activity when it is one; a new activity gets its own float ball
     * and panel.
     */
    public static MaiySDKManager getInstance(Context context) {
        // Created lazily; showFloatballs needs an activity bound by getInstance(Context) first.
        if (instance == null) {
            instance = new MaiySDKManager();
        }
        // A non-activity context or the same activity keeps the current binding; a different
        // activity drops the old ball and panel references so both are built anew for it.
        if (context instanceof Activity && context != instance.activity) {
            instance.activity = (Activity) context;
            instance.floatBall = null;
            instance.popManager = null;
        }
        return instance;
    }

    /**
     * Returns null before the first getInstance(Context) call and after recycle.
     */
    public static MaiySDKManager getInstance() {
        return instance;
    }

    public Activity getActivity() {
        return activity;
    }

    public void showFloatballs() {
        // The ball is built and added once per bound activity; later calls only show it again.
        if (floatBall == null) {
            floatBall = new ImageView(activity);
            SetThemeColorUtil.setChatIcon(activity, floatBall);
            floatBall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPanel();
                }
            });
            // 48 dp converted to pixels for this activity, square, pinned to the start edge and
            // centred vertically.
            int size = DisplayUtil.dip2px(48, activity);
            EasyWindowManager.addWindow(activity, FLOAT_BALL_TAG, floatBall,
                    new FrameLayout.LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));
        }
        EasyWindowManager.showWindowByTag(FLOAT_BALL_TAG);
    }

    public void hideFloatballs() {
        EasyWindowManager.hideWindowByTag(FLOAT_BALL_TAG);
    }

    /**
     * The first tap creates the panel; later taps show the hidden one again.
     */
    private void openPanel() {
        // The first tap creates the panel under the tag the example looks up, stops GmtTool's
        // monitor and hides the ball; later taps reuse the kept fragment.
        if (popManager == null) {
            popManager = MLMainActivityPopManager.newInstance();
            popManager.show(activity.getFragmentManager(), "MLMainActivityPopManager");
            GmtTool.stopMonitor();
            hideFloatballs();
        } else {
            popManager.showDialog();
        }
    }

    /**
     * Takes the float ball and the panel away and drops the instance (the user logged out).
     */
    public void recycle() {
        // The ball window goes in every case; commitAllowingStateLoss keeps the panel's removal
        // from throwing after the activity has saved its state.
        EasyWindowManager.removeWindowByTag(FLOAT_BALL_TAG);
        if (popManager != null) {
            activity.getFragmentManager().beginTransaction().remove(popManager).commitAllowingStateLoss();
        }
        // Clearing the static field makes the next getInstance(Context) build a fresh manager.
        instance = null;
    }
}
