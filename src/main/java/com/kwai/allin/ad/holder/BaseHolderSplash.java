/*
 * Drives one splash ad from start to close. splashStart shows it through a registered ISplash
 * container, or starts SplashContainActivity in a new task. The container then calls
 * attachActivity, onResume, onPause and onFinish on the newest holder, which is kept in a static
 * field. Subclasses supply onActivityCreate, run once per holder when a cell exists, and
 * canStartActivity. The canJump flag makes next a two-step gate: the first call arms it and the
 * second finishes. After a good load, finishing releases the handler on the UI thread; after a
 * failed load, the container stays up until at least 2000 ms after attach.
 */
package com.kwai.allin.ad.holder;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.allin.ad.ADCell;
import com.kwai.allin.ad.LifeUtil;
import com.kwai.allin.ad.activity.SplashContainActivity;
import com.kwai.allin.ad.auto.face.ISplash;
import com.kwai.allin.ad.base.Log;
import com.kwai.common.utils.ResUtil;
import com.kwai.common.utils.ThreadUtil;
import com.kwai.allin.ad.config.ADConfigManagerV2;
import com.kwai.common.utils.JavaCalls;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BaseHolderSplash {

    /**
     * Bound to the main looper so delayed close checks run on the UI thread; onRelease drops its
     * pending posts and sets it to null.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Each constructor overwrites this, so getInstance and the container's callbacks always reach
     * the most recently constructed holder.
     */
    protected static BaseHolderSplash holder;
    /**
     * 服务器数据
     */
    protected final ADCell mCell;
    /**
     * 应用Id
     */
    protected String mAppId;
    /**
     * 开屏容器
     */
    private static ISplash mSplashContain;
    /**
     * 最短显示时间2s
     */
    private final long mMinShowTime = 2000;
    /**
     * 容器activity的创建时间
     */
    private long mCreateTime;
    /**
     * 是否已经结束
     */
    protected boolean mIsFinish;
    /**
     * 是否可以跳转到下一步
     */
    private boolean canJump;
    /**
     * 广告有没有加载成功
     */
    protected AtomicBoolean mLoadSuccess = new AtomicBoolean(true);
    /**
     * 是否显示
     */
    private int isVisible = -1;
    /**
     * 只调用一次onActivityCreate
     */
    private boolean hasCall;
    /**
     * 广告加载成功时间
     */
    public long loadSuccessTimeTemp = System.currentTimeMillis();

    /**
     * 调用SplashContainActivity
     */
    public void splashStart() {
        // The show path runs when a cell exists and either this lookup gives a positive id or
        // canStartActivity returns true; with a null cell nothing is shown, only logged.
        int drawable = ResUtil.getDrawable(LifeUtil.getInstance().getAppContext(), "allin_ad_splash");
        Log.d("xplash", "splashStart()" + mCell + "-" + drawable);

        if (mCell != null && (drawable > 0 || canStartActivity())) {
            showSplash();
        } else {
            if (mCell == null) {
                Log.d("SPLASH", "cell is null ");
            } else {
                Log.d("SPLASH", "don't allow start activity");
            }
        }
    }

    private void showSplash() {
        Log.d("xsplash", String.format("show splash with: %s", mSplashContain == null ? "activity" : "view"));
        // A registered container takes precedence; otherwise the activity is started from the
        // application context, which needs FLAG_ACTIVITY_NEW_TASK because that context is not an
        // Activity.
        if (mSplashContain != null) {
            mSplashContain.showSplash();
        } else {
            Intent intent = new Intent(LifeUtil.getInstance().getAppContext(), SplashContainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            LifeUtil.getInstance().getAppContext().startActivity(intent);
        }
    }

    /**
     * SplashContainActivity开启入口
     */
    protected void startContainerActivity() {
        Log.d("xsplash", "startContainerActivity");
        Intent intent = new Intent(LifeUtil.getInstance().getAppContext(), SplashContainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        LifeUtil.getInstance().getAppContext().startActivity(intent);
    }


    /**
     * 初始化
     *
     * @param cell 服务器数据
     */
    public BaseHolderSplash(ADCell cell) {
        this.mCell = cell;
        // Registers this instance as the one the static getInstance returns.
        holder = this;
    }

    /**
     * 初始化
     *
     * @param cell  服务器数据
     * @param appId 应用Id
     */
    public BaseHolderSplash(ADCell cell, String appId) {
        this.mCell = cell;
        this.mAppId = appId;
        holder = this;
    }

    public static BaseHolderSplash getInstance() {
        return holder;
    }

    public ADCell getCell() {
        return mCell;
    }

    protected String getAppId() {
        return mAppId;
    }

    protected String getSlotId() {
        return mCell != null ? mCell.slotId : "";
    }


    protected abstract void onActivityCreate(Activity activity);


    /**
     * 获取attach 的activity
     *
     * @return 容器的activity，没有容器时为null
     */
    protected Activity getActivity() {
        return mSplashContain != null ? mSplashContain.getActivity() : null;
    }

    /**
     * 添加当前的activity
     *
     * @param act 当前的activity
     */
    public void attachActivity(Activity act) {
        // Reset on every attach, so the 2000 ms minimum display is counted from the latest attach.
        mCreateTime = System.currentTimeMillis();
        // Only a SplashContainActivity becomes the container here, and only when none is set, so a
        // container given through addPlash is kept.
        if (mSplashContain == null && act instanceof SplashContainActivity) {
            mSplashContain = (ISplash) act;
        }
        if (mCell != null) {
            // hasCall keeps onActivityCreate to a single call even if attach repeats; with a null
            // cell it is never called.
            if (!hasCall) {
                hasCall = true;
                onActivityCreate(act);
            }
        }
    }

    public void refreshView(View view) {
        if (mSplashContain != null) {
            Log.d("splash", "refreshView:" + mSplashContain);
            mSplashContain.refreshView(view);
        }
    }

    /**
     * 返回广告实际容器
     *
     * @return 容器视图，没有容器时为null
     */
    public ViewGroup getContainer() {
        return mSplashContain != null ? mSplashContain.getContentView() : null;
    }


    /**
     * resume 调用
     *
     * @param act 当前的activity
     */
    public void onResume(Activity act) {
        // isVisible codes: -1 initial, 0 resumed, 4 paused, 8 finished; a second onResume without
        // a pause in between is ignored.
        if (isVisible == 0) {
            return;
        }
        isVisible = 0;
        Log.d("splash", "onResume");
        // The resume hook is invoked by the name onActivityResume, with the activity as argument,
        // rather than through a method declared in this class.
        JavaCalls.callMethod(this, "onActivityResume", act);
        // canJump is true here only if next was called while paused: resume sets it true, pause
        // sets it false, next arms it true, and this resume then finishes.
        if (canJump) {
            next();
        }
        canJump = true;
    }

    public void onRequestPermissionsResult() {
    }

    /**
     * 查看是否可以启动activity
     *
     * @return true 可以启动
     */
    protected abstract boolean canStartActivity();


    public void onPause() {
        if (isVisible == 4) {
            return;
        }
        isVisible = 4;
        Log.d("splash", "onPause");
        // Disarms the gate so a next call made while paused only arms it and does not finish
        // behind the user's back.
        canJump = false;
    }


    /**
     * 下一步
     */
    protected void next() {
        Log.d("xsplash", "" + canJump);
        // Example: after the first onResume canJump is true, so a next call from the subclass
        // finishes at once; while paused it only arms the gate.
        if (canJump) {
            finish();
        } else {
            canJump = true;
        }
    }

    /**
     * 关闭当前所有的广告，释放资源
     */
    private void finish() {
        Log.d("xsplash", "mIsFinish=" + mIsFinish);
        // Makes finish run once per holder, whether it is reached through next or onFinish.
        if (mIsFinish) {
            return;
        }
        mIsFinish = true;
        Log.d("xsplash", "call finish");
        // A good load releases at once; a failed load goes through the timed close, which gets the
        // container before the static field is cleared below.
        if (loadSuccess()) {
            ThreadUtil.executeUI(new Runnable() {
                @Override
                public void run() {
                    onRelease();
                }
            });
        } else {
            checkAndCloseActivity(mSplashContain);
        }
        // Clearing the static container means the next splash starts a fresh activity unless
        // addPlash registers one again.
        mSplashContain = null;
        isVisible = 8;
    }

    protected boolean loadSuccess() {
        return mLoadSuccess.get();
    }

    /**
     * 关闭activity
     */
    private void checkAndCloseActivity(ISplash gapp) {
        Log.d("xsplash", "checkAndCloseActivity");
        // Example: attached at 0 ms and finished at 500 ms, it reposts itself after 1500 ms, then
        // finishes the container and releases; if the container is null by then, it only logs and
        // onRelease is not called.
        long duration = System.currentTimeMillis() - mCreateTime;
        if (duration < mMinShowTime) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkAndCloseActivity(gapp);
                }
            }, mMinShowTime - duration);
        } else {
            if (gapp != null) {
                gapp.finish();
                onRelease();
            } else {
                Log.d("xsplash", "call close with act is null");
            }
        }
    }

    /**
     * 点击关闭键后调用
     */
    public final void onFinish() {
        // Close button entry; final so subclasses cannot skip the once-only finish logic.
        finish();
    }

    protected void onLoadFail() {
        if (mLoadSuccess != null) {
            // Only this turns the flag false; it starts true, so finish takes the release path
            // unless a failure was reported.
            mLoadSuccess.set(false);
        }
    }

    /**
     * 设置加载成功的时间
     */
    public void setLoadADSuccess() {
        // Restarts the expiry clock used by isCacheAdExp; before any call, the clock starts at
        // construction.
        loadSuccessTimeTemp = System.currentTimeMillis();
    }

    /**
     * 根据加载广告成功的时间段,判断是否缓存广告
     *
     * @return true:广告过期，清除广告缓存
     */
    public boolean isCacheAdExp() {
        // Example: the default 58 minutes is 3,480,000 ms, so the ad counts as expired only when
        // the switch is on and more than that much time has passed since the last recorded
        // success.
        return clearCacheADSwitch() && (System.currentTimeMillis() - loadSuccessTimeTemp) > getCacheExpTime() * 60 * 1000;
    }

    /**
     * 根据下发的开关判断是否清除
     */
    private boolean clearCacheADSwitch() {
        // Any Throwable while reading the config is treated as the switch being off.
        try {
            return ADConfigManagerV2.getInstance().getChannelConfig().isClearExpCacheAD(getChannel());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    public int getChannel() {
        // Channel passed to the clear-cache switch; subclasses may override the default 0.
        return 0;
    }

    /**
     * 单位分钟,获取广告的过期时间
     */
    public int getCacheExpTime() {
        return 58;
    }

    public void onRelease() {
        Log.d("SPLASH", "release");
        if (handler != null) {
            // A null token removes every pending callback, including delayed close retries.
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
    }

    /**
     * 添加splash
     *
     * @param splash 开屏容器
     */
    public static void addPlash(ISplash splash) {
        // Sets the static container used by showSplash, getActivity, getContainer and refreshView;
        // attachActivity then keeps it.
        mSplashContain = splash;
    }


}
