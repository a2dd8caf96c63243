/*
 * An activity-based splash host. showSplash starts this activity in a new task from the
 * application context, and onCreate builds a full-screen container and attaches BaseHolderSplash
 * to it. Creation is abandoned when the stored orientation setting is empty, when its first
 * comma-separated field is not an integer, or when the activity is in multi-window mode. A 10 s
 * main-thread timer finishes the activity; finish cancels it and tells the holder to release.
 * Pause, resume and permission results go to the holder, and back key presses are swallowed.
 */
package com.kwai.allin.ad.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.kwai.allin.ad.LifeUtil;
import com.kwai.allin.ad.auto.face.ISplash;
import com.kwai.allin.ad.base.AppUtil;
import com.kwai.allin.ad.base.Log;
import com.kwai.allin.ad.holder.BaseHolderSplash;

public class SplashContainActivity extends Activity implements ISplash {
    private FrameLayout mContainer;
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable close = new Runnable() {
        @Override
        public void run() {
            SplashContainActivity.this.finish();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String o = AppUtil.getSP(this, "config_splash_orientation");
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // On P and later the window may extend into the display cutout along the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        window.setAttributes(lp);
        // Lays content out behind the status bar while keeping the layout stable.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // Each early exit goes through the overridden finish, so the holder's onRelease runs even
        // though nothing was attached.
        if (TextUtils.isEmpty(o)) {
            Log.d("SPLASH", "onCreate first start");
            finish();
            return;
        }
        // Only the first field is checked: "1,0" passes, while a stored value such as "abc" throws
        // NumberFormatException and ends the activity. The parsed number is not used further.
        String[] o1 = o.split(",");
        // the stored orientation must be a number, otherwise give up
        try {
            Integer.parseInt(o1[0]);
        } catch (Exception e) {
            finish();
            return;
        }


        if (isMultiWin()) {
            Log.d("SPLASH", "activity is multi");
            finish();
            return;
        }
        Log.d("SPLASH", "activity is create");
        mContainer = new FrameLayout(this);
        setContentView(mContainer, new ViewGroup.LayoutParams(-1, -1));
        // Hard limit: the activity finishes after 10 s whether or not the ad loaded.
        handler.postDelayed(close, 10000);

        // If the holder instance is null, nothing is attached and the empty container stays until
        // the timer fires.
        create();
    }

    private void create() {
        if (BaseHolderSplash.getInstance() != null) {
            BaseHolderSplash.getInstance().attachActivity(this);
        }

    }

    /**
     * A new intent delivered to an existing instance attaches the holder again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        create();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        BaseHolderSplash.getInstance().onRequestPermissionsResult();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (BaseHolderSplash.getInstance() != null) {
            BaseHolderSplash.getInstance().onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (BaseHolderSplash.getInstance() != null) {
            BaseHolderSplash.getInstance().onResume(this);
        }
    }

    @Override
    public void onAdLoad(boolean success) {
        // Success leaves the 10 s timer running, so it still bounds how long the splash is shown.
        if (!success) {
            finish();
        }
    }

    @Override
    public void showSplash() {
        Log.d("xplash", "showSplash");
        // Starting an activity from the application context rather than an activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        Intent intent = new Intent(LifeUtil.getInstance().getAppContext(), SplashContainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        LifeUtil.getInstance().getAppContext().startActivity(intent);
    }

    @Override
    public ViewGroup getContentView() {
        return mContainer;
    }

    /**
     * May run more than once (early exits, timer, external calls); each call removes pending
     * callbacks and calls onRelease again.
     */
    @Override
    public void finish() {
        Log.e("xsplash", "splash activity finish");
        super.finish();
        handler.removeCallbacksAndMessages(null);
        if (BaseHolderSplash.getInstance() != null) {
            BaseHolderSplash.getInstance().onRelease();
        }
    }

    @Override
    public void refreshView(View view) {
        // A view can have only one parent, so it is detached first to avoid IllegalStateException
        // from setContentView.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        setContentView(view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so back cannot dismiss the splash.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @TargetApi(Build.VERSION_CODES.N)
    private boolean isMultiWin() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInMultiWindowMode()) {
            return true;
        }
        return false;
    }
}
